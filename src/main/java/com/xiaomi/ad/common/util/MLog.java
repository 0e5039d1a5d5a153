/*
 * Thin wrappers over android.util.Log; a null message is logged as the text "null". The private
 * constructor keeps the class from being instantiated.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The ad helpers' logger.
 */
public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
