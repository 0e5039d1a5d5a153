/*
 * Debug and info logging with every tag prefixed by "Startup:"; null messages log as "null".
 */
package app.payment.core.support.util;

import android.util.Log;

public final class Logger4 {
    public static void log(String tag, String msg) {
        Log.d("Startup:" + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i("Startup:" + tag, String.valueOf(msg));
    }
}
