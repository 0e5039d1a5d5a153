/*
 * Debug-logs agreement messages under an "Agreement:"-prefixed tag; a null message prints as
 * "null".
 */
package core.base.agreement.util.log;

import android.util.Log;

public final class Logger4 {
    private Logger4() {
    }

    public static void bindAd(String tag, String msg) {
        Log.d("Agreement:" + tag, String.valueOf(msg));
    }
}
