/*
 * Logs everything under the single tag "AdsBase", with the caller's tag placed in front of each
 * message. logError writes at error level, while logError2 writes at warning level.
 */
package sdk.ads.core.common.base.utils;

import android.util.Log;

public final class Logger3 {
    private static final String TAG = "AdsBase";

    private Logger3() {
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }

    public static void logFormat(String format, Object[] args) {
        // A format that does not match its arguments is logged raw instead of throwing out of the
        // logger.
        try {
            Log.d(TAG, String.format(format, args));
        } catch (Exception e) {
            Log.d(TAG, format);
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(TAG, tag + ": " + msg, e);
    }

    public static void logError2(String tag, String msg, Throwable e) {
        Log.w(TAG, tag + ": " + msg, e);
    }
}
