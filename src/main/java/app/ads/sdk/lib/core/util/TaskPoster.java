package app.ads.sdk.lib.core.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class TaskPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
