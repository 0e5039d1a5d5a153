/*
 * Stand-in for blankj utilcode's AppUtils (served only as an AAR): the running app's version name, and app exit
 * by ending the process.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class AppUtils {
    private AppUtils() {
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        Application app = app();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
