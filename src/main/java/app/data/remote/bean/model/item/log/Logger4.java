package app.data.remote.bean.model.item.log;

import android.util.Log;

public class Logger4 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
