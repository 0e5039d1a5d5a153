/*
 * Process-wide holder for the context and app id, set once by init and read statically by the
 * tracker's other parts. The version and user agent are worked out from the stored context on each
 * call.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The application context and app facts the tracker's parts read; set by OneTrack.createInstance.
 */
public class AppContext {
    private static volatile Context context;
    private static volatile String appId = "";

    public static void init(Context ctx, String id) {
        // The application context is kept when there is one, so an Activity passed in is not held
        // for the life of the process.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null id becomes "", so getAppId never returns null.
        appId = id == null ? "" : id;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        // Throws NullPointerException if called before init, because context is still null.
        return context.getPackageName();
    }

    public static String getAppVersion() {
        // Any failure yields "", including a missing context, since the NullPointerException is
        // caught here too.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** package/version (Android release; model). */
    public static String getUserAgent() {
        // For example "com.example/2.1 (Android 13; Pixel 7)".
        return getPackageName() + "/" + getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
