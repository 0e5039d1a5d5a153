/* Stand-in for the ad SDK's install check. */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.text.TextUtils;

public class ApkInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
