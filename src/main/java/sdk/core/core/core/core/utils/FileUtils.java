package sdk.core.core.core.core.utils;

import android.os.Handler;
import android.os.Looper;

public final class FileUtils {
    private static Handler mainHandler;

    private FileUtils() {
    }

    /** the main-thread handler */
    public static synchronized Handler parseMap() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
