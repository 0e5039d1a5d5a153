package app.ad.manager.nativead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks later on the main thread. */
public class Scheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
