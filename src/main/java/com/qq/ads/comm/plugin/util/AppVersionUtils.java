/*
 * Looks up an installed app's versionName through PackageManager, and reports failed lookups as
 * event 100192 with a result code. A successful lookup returns the version and sends no report.
 * Codes run from 1 to 4 for empty name, missing context, missing PackageManager and null
 * PackageInfo, and each of these is reported every time. A not-found package is reported with code
 * 5, but only for a sampled share of calls. getDefaultPackageVersion reads the sampling rate from
 * settings (default 1000) and queries a fixed stored package name.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class AppVersionUtils {

    /**
     * packageName is first used as the settings key for the sampling rate, then reassigned to the
     * package that is looked up.
     */
    public static String getDefaultPackageVersion() {
        String packageName = Base64DecryptUtils
                .decrypt(new byte[]{}, 6);
        // The rate is measured out of 10000, so the default of 1000 reports about 10% of not-found
        // results.
        int packageVersionSampling = PluginEnvironment.getInstance().getSettings().getInt(packageName,
                1000);

        packageName = Base64DecryptUtils
                .decrypt(new byte[]{}, 48);

        return getPackageVersion(packageName, packageVersionSampling);
    }


    public static String getPackageVersion(String packageName, int packageVersionSampling) {
        // Failure code for the unconditional report at the end; it is set to 1, 2, 3 or 4 on the
        // failure paths, and any path that returns early does not use it.
        int result = 0;

        ReportParams reportParams = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            PluginLogger.log(HexDecryptUtils
                    .decrypt(new byte[]{}, 155));
            result = 1;
        } else {
            // The package name is attached only when it is non-empty, so code-1 reports carry no
            // name parameter.
            reportParams.put(Base64DecryptUtils
                    .decrypt(new byte[]{}, 213), packageName);

            Context ctx = PluginEnvironment.getInstance().getContext();
            if (ctx != null) {
                try {
                    PackageManager pm = ctx.getPackageManager();
                    if (pm == null) {
                        PluginLogger.log(
                                Base64DecryptUtils
                                        .decrypt(new byte[]{}, 116)
                                        + packageName);
                        result = 3;
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            // The success path returns before any report is built or sent.
                            return packageInfo.versionName;
                        }
                        PluginLogger.log(Base64DecryptUtils
                                .decrypt(new byte[]{}, 232)
                                + packageName);
                        // pm.getPackageInfo either returns an object or throws
                        // NameNotFoundException, so this code is reached only if it returns null.
                        result = 4;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    String message = e.toString();
                    PluginLogger.log(HexDecryptUtils
                            .decrypt(new byte[]{}, 52), message);
                    // 按采样率上报
                    Random random = new Random();
                    // nextInt(10000) yields 0 to 9999, so a rate of 1000 fires on draws 0 to 999,
                    // about one call in ten; a rate of 0 or less never fires, and 10000 or more
                    // always fires.
                    if (random.nextInt(10000) < packageVersionSampling) {
                        ReportManager.reportEvent(100192, null, 5, reportParams);
                    }
                    // Returning here skips the unconditional report below, so not-found cases are
                    // reported only through the sampled call above.
                    return null;
                }
            } else {
                PluginLogger.log(
                        Base64DecryptUtils
                                .decrypt(new byte[]{}, 169)
                                + packageName);
                result = 2;
            }
        }

        // Reached only with codes 1 to 4; these failures are reported on every call, without
        // sampling.
        ReportManager.reportEvent(100192, null, result, reportParams);

        return null;
    }
}
