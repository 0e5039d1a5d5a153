/*
 * Debug and warning log calls under the tag prefixed with Platform:, with a null message logged as
 * null.
 */
package app.core.platform.util.common;

import android.util.Log;

public final class LogUtil {
    public static void d(String tag, String msg) {
        Log.d("Platform:" + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w("Platform:" + tag, String.valueOf(msg));
    }
}
