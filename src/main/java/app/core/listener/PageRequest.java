package app.core.listener;

import java.util.HashMap;

/** The page result as the open API (com.nornero.oapi) receives it. */
public class PageRequest extends LayoutKeyGuard {
    public PageRequest(int code, String message, HashMap<String, String> data) {
        super(code, message, data);
    }
}
