/*
 * Stand-in for the device-facts library: build facts and system properties; the hardware ids that
 * need privileged access (OAID, IMEI, cached ids) are not available here.
 */
package com.deviceinfo;

import android.os.Build;
import android.os.SystemClock;

public final class DeviceInfo {
    public static String getPrimaryId() {
        return null;
    }

    public static String getFallbackId() {
        return null;
    }

    public static String getCachedId2() {
        return null;
    }

    public static String getUniqueId() {
        return null;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
