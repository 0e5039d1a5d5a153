/*
 * Info and debug logging to Logcat; a null message is logged as "null".
 */
package app.ad.core.nativead.util;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
