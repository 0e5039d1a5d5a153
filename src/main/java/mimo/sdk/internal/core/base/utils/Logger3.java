package mimo.sdk.internal.core.base.utils;

import android.util.Log;

/**
 * The ad-server client's logger.
 */
public final class Logger3 {
    private Logger3() {
    }

    public static void logError2(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
