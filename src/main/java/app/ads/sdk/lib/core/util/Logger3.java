package app.ads.sdk.lib.core.util;

import android.util.Log;

public class Logger3 {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
