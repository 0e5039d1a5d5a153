package app.core.sdk.common.util;

import android.util.Log;

public class Logger4 {
    public static void bindAd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
