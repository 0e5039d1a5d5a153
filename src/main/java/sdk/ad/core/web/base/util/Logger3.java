/*
 * Logs web-code messages through android.util.Log at info, debug or error level under the caller's
 * tag.
 */
package sdk.ad.core.web.base.util;

import android.util.Log;

public class Logger3 {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logFormat(String format, Object[] args) {
        // The message is formatted before logging, so a format that does not match its arguments
        // throws to the caller.
        Log.d("web", String.format(format, args));
    }

    public static void logError2(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
