/*
 * Error-logs network failures with their throwable under a "Net:"-prefixed tag.
 */
package sdk.core.internal.base.common.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e("Net:" + tag, String.valueOf(msg), e);
    }
}
