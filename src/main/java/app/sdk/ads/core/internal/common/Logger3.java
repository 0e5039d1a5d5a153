/*
 * Thin wrappers over android.util.Log. logUtils and logMessage both log at debug, like logDebug.
 * Messages pass through String.valueOf, so null logs as "null".
 */
package app.sdk.ads.core.internal.common;

import android.util.Log;

/** The resource code's logger (one class for every package that imports a Logger3). */
public class Logger3 {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logUtils(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Formats only when args is non-empty, so a literal % logs unchanged without args; a null args
     * array throws.
     */
    public static void logFormat(String format, Object[] args) {
        Log.d(Logger3.class.getSimpleName(), args.length == 0 ? format : String.format(format, args));
    }
}
