package app.core.model.holder.handler;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
