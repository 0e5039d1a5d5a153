/*
 * Error and info logging to Logcat; a null message is logged as "null".
 */
package app.ad.api.nativead.log;

import android.util.Log;

public class Logger {
    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
