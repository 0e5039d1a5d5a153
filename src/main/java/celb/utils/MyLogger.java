/*
 * Tag-bound logger: getLogger makes a new instance on each call, and e, v and d log at error,
 * verbose and debug; null messages log as "null".
 */
package celb.utils;

import android.util.Log;

public final class MyLogger {
    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void v(String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
