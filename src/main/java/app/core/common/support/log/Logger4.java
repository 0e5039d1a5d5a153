/*
 * Debug-logs msg under the tag prefixed with Config:, printing null as null.
 */
package app.core.common.support.log;

import android.util.Log;

public final class Logger4 {
    public static void log(String tag, String msg) {
        Log.d("Config:" + tag, String.valueOf(msg));
    }
}
