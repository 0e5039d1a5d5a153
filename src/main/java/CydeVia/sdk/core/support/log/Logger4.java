/*
 * Writes verbose log lines whose tags get a "CydeVia:" prefix; a null message is logged as the
 * text "null".
 */
package CydeVia.sdk.core.support.log;

import android.util.Log;

public final class Logger4 {
    private Logger4() {
    }

    public static void log(String tag, String msg) {
        Log.v("CydeVia:" + tag, String.valueOf(msg));
    }
}
