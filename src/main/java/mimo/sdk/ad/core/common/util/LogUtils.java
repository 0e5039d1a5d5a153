/*
 * Error-logs popup messages under a "MimoPopup:"-prefixed tag; a null message prints as "null".
 */
package mimo.sdk.ad.core.common.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e("MimoPopup:" + tag, String.valueOf(msg));
    }
}
