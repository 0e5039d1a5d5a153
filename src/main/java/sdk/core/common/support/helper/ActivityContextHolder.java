/*
 * Debug-logs web-side messages under a "Web:"-prefixed tag; a null message prints as "null".
 */
package sdk.core.common.support.helper;

import android.util.Log;

public final class ActivityContextHolder {
    private ActivityContextHolder() {
    }

    public static void bindAd(String tag, String msg) {
        Log.d("Web:" + tag, String.valueOf(msg));
    }
}
