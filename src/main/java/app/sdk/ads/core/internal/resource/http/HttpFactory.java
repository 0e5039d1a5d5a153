package app.sdk.ads.core.internal.resource.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one GET request, making up to the given number of attempts; an attempt that fails without an answer gives
 * status -1, and a null request gives null.
 */
public class HttpFactory {
    public HttpResult execute(HttpRequest request, int attempts) {
        if (request == null) {
            return null;
        }
        HttpResult last = null;
        for (int i = 0; i < Math.max(attempts, 1); i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                int code = conn.getResponseCode();
                if (code >= 200 && code < 300) {
                    return new HttpResult(code, conn.getResponseMessage(), conn.getInputStream());
                }
                last = new HttpResult(code, conn.getResponseMessage(), null);
                conn.disconnect();
            } catch (IOException e) {
                last = new HttpResult(-1, String.valueOf(e), null);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return last;
    }
}
