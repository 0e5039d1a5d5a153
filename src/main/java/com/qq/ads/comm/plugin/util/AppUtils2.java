/*
 * Reads facts about the running app from PackageManager and ApplicationInfo: APK size, the
 * debuggable and system flags, whether the app is the default handler for a resolved intent, and
 * whether its package matches the host package in the plugin settings. Only the debuggable result
 * is cached, in a static field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.io.File;

public class AppUtils2 {
    public static Boolean debuggableCache;

    /**
     * Measures the file at the application's sourceDir. It returns 0 for a null context, and also
     * when the lookup throws, after logging the exception message.
     */
    public static long getApkSize(Context context) {
        long apkSize = 0;
        try {
            if (context != null) {
                File apkFile = new File(
                        context.getApplicationContext().getPackageManager().getApplicationInfo(
                                context.getPackageName(), 0).sourceDir);
                apkSize = apkFile.length();
            }
        } catch (Exception e) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 7) + e.getMessage());
        }
        return apkSize;
    }

    /**
     * The first call that can read the flags fills debuggableCache. If reading throws, for example
     * with a null context, the cache stays null, null is returned and the next call tries again.
     */
    public static Boolean isDebuggable(Context context) {
        if (debuggableCache == null) {
            try {
                debuggableCache = (context.getApplicationInfo().flags &
                        ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? Boolean.TRUE : Boolean.FALSE;
            } catch (Exception e) {

            }
        }
        return debuggableCache;
    }

    /**
     * Resolves the default activity for the intent and compares that activity's package, not its
     * class despite the local name, with this app's package. A null context, an empty package name
     * or a missing resolve result all give false.
     */
    public static boolean isDefaultLauncher(Context context) {
        if (context == null) {
            return false;
        }
        String currentPackageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(currentPackageName)) {
            return false;
        }
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 212));

        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 111));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }
        if (resolveInfo.activityInfo != null) {
            String activityClassName = resolveInfo.activityInfo.packageName;
            return currentPackageName.equals(activityClassName);
        }
        return false;
    }

    /**
     * Unlike isSystemApp and isDefaultLauncher, this method has no null check, so a null context
     * throws.
     */
    public static boolean isHostApp(Context context) {
        return TextUtils.equals(
                context.getApplicationContext().getPackageName(),
                PluginEnvironment.getInstance().getSettings().getPackageName()
        );
    }

    public static boolean isSystemApp(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

}
