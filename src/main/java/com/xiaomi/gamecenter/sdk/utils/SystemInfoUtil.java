package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/**
 * The device's build, as sent in the report header.
 */
public final class SystemInfoUtil {
    private SystemInfoUtil() {
    }

    public static String getBuildInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.INCREMENTAL;
    }
}
