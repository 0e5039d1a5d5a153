/*
 * Logs at debug, info and error levels; tag and message both go through String.valueOf, so null
 * arguments log as "null".
 */
package app.sdk.core.common.device;

import android.util.Log;

public class AdLogger {
    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }
}
