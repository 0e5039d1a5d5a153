package app.config.common.tools.util;

import android.util.Log;

public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
