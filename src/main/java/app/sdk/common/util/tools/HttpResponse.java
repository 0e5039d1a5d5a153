package app.sdk.common.util.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread. */
public class HttpResponse {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
