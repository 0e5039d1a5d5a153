package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qq.ads.comm.plugin.util.FileCacheUtil;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and system facts that events and server requests carry, and the network-access gate.
 */
public class SystemInfo {
    private static final String MOD_DEVICE = "ro.product.mod_device";
    private static final String GLOBAL_SUFFIX = "_global";

    /** True when the tracker may not reach the network (access not enabled, or tracking disabled). */
    public static boolean isRestricted(String tag) {
        if (!OneTrack.isAccessNetworkEnable() || OneTrack.isDisable()) {
            Logger2.debug(tag, "network access is not allowed");
            return true;
        }
        return false;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getSerialNumber() {
        return DeviceUtil.getSerialNumber(AppContext.getContext());
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** Screen size as height*width in pixels. */
    public static String getScreen() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels + "*" + dm.widthPixels;
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream("/proc/self/cmdline");
            return new String(HexEncoder.readAll(in)).trim().split("\u0000")[0];
        } catch (Exception e) {
            return "";
        } finally {
            FileCacheUtil.closeQuietly(in);
        }
    }

    /** The system build (incremental) version. */
    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** The Android release version. */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkMode() {
        return Logger2.DEBUG ? "test" : "normal";
    }

    /** Hashed first device id, "" when there is none. */
    public static String getDeviceId() {
        return DeviceUtil.getEncodedImeiC(AppContext.getContext());
    }

    public static boolean isInternationalDefined() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get(MOD_DEVICE, ""));
    }

    public static boolean isInternational() {
        return SystemPropertyUtil.get(MOD_DEVICE, "").endsWith(GLOBAL_SUFFIX);
    }

    public static boolean isFoldDevice() {
        Context context = AppContext.getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isIdentifierSupported() {
        return IdentifierUtils.isSupported();
    }
}
