package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Device ids must not be read on the main thread (they may bind to services and wait).
 */
public class EnvironmentUtils {
    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
