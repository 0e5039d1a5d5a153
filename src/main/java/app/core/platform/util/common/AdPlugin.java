package app.core.platform.util.common;

import android.os.Handler;
import android.os.Looper;

/** Runs plug-in work on the main thread: at once when already there, else posted to it. */
public final class AdPlugin {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void bindAd(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
