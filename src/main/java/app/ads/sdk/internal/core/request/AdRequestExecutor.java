/*
 * Fetches each task's URL with a GET on one background thread and hands the UTF-8 body, or an
 * AdError, to the task's callback. The callback runs on that thread, so callers must switch
 * threads for UI work.
 */
package app.ads.sdk.internal.core.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.sdk.internal.core.request.task.AdRequestTask;
import app.ads.sdk.internal.core.util.error.AdError;

/** Runs ad requests on a background thread: an HTTP GET whose body goes to the task's callback. */
public class AdRequestExecutor {
    /**
     * One thread, so requests run one at a time in the order execute() was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(final AdRequestTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(task.url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    // Any code other than 200, even another 2xx, is reported with the code as the
                    // message, and the body is left unread; finally still disconnects.
                    if (code != HttpURLConnection.HTTP_OK) {
                        AdError error = new AdError();
                        error.setMessage(String.valueOf(code));
                        task.callback.onError(error);
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    task.callback.onSuccess(out.toString("UTF-8"));
                } catch (Exception e) {
                    AdError error = new AdError();
                    error.setMessage(String.valueOf(e));
                    task.callback.onError(error);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
