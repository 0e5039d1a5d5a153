/*
 * Logs library messages at debug, info or error level under the caller's tag prefixed with "Lib:";
 * a null message prints as "null".
 */
package sdk.app.core.base.lib.util;

import android.util.Log;

public final class Logger3 {
    private Logger3() {
    }

    public static void log(String tag, String msg) {
        Log.d("Lib:" + tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i("Lib:" + tag, String.valueOf(msg));
    }

    public static void logError2(String tag, String msg, Throwable e) {
        Log.e("Lib:" + tag, String.valueOf(msg), e);
    }
}
