package app.log.net.log.http.net;

import java.util.Map;

/** An HTTP call: its address, method and headers. */
public class ActivityContextHolder {
    public final String url;
    public final String method;
    public final Map<String, String> headers;

    public ActivityContextHolder(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }
}
