/*
 * Holds a callback's result code, message and string map; getPageData copies that map into a map
 * the caller supplies.
 */
package app.core.listener;

import java.util.HashMap;

/** 回调参数 */
public class LayoutKeyGuard {
    public int code;
    public String message;
    public HashMap<String, String> data;

    public LayoutKeyGuard(int code, String message, HashMap<String, String> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int confirmButton() { return code; }

    public String getMessage() { return message; }

    /**
     * When data is null, the caller's map is left unchanged.
     */
    public void getPageData(HashMap<String, String> map) { if (data != null) map.putAll(data); }
}
