/*
 * Writes debug logcat lines under "Analytics:" plus the tag; a null message prints as "null".
 */
package app.analytics.common.base.util;

import android.util.Log;

public final class Logger4 {
    public static void log(String tag, String msg) {
        Log.d("Analytics:" + tag, String.valueOf(msg));
    }
}
