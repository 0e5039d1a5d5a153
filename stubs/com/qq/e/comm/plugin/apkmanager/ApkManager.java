/* Stand-in for the ad SDK's APK download manager: only the install state, read from the package manager. */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.env.PluginEnvironment;

public class ApkManager {
    public static final int INSTALLED = 1;
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() { return INSTANCE; }

    public void init() {
    }

    public int getApkStatus(Context context, String packageName) {
        return ApkInstallChecker.isInstalled(context, packageName) ? INSTALLED : 0;
    }

    public int getAppStatus(String packageName) {
        return getApkStatus(PluginEnvironment.getInstance().getContext(), packageName);
    }
}
