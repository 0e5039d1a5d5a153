package app.core.model.holder.handler;

import android.util.Log;

public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
