/*
 * Writes Android log lines with an "Ads:" tag prefix. log writes at debug, print at info and warn
 * at warning level; a null message is logged as "null".
 */
package ads.core.common.util.tools;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d("Ads:" + tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i("Ads:" + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w("Ads:" + tag, String.valueOf(msg));
    }
}
