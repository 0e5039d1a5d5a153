package app.core.listener;

import java.util.HashMap;

/** 回调参数 */
public class LayoutKeyGuard {

    public int confirmButton() { throw null; }

    public String getMessage() { throw null; }

    public void getPageData(HashMap<String, String> map) { throw null; }
}
