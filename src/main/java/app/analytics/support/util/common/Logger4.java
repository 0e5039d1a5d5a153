package app.analytics.support.util.common;

import android.util.Log;

public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
