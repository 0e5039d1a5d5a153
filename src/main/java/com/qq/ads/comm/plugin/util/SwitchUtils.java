/*
 * Reads remote integer switches. reportIfEnabled defaults to on and, for a non-empty package name,
 * initialises ReportManager with a configured string and requests the URL it builds. The three
 * isFeature…Off checks default to off when the config has no value.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.tencent.ams.report.core.ReportManager;

public class SwitchUtils {

    public static void reportIfEnabled(String bgPkgName) {
        // Only an explicit 0 disables reporting; a null or empty name also skips it.
        if (0 == PluginEnvironment.getInstance().getUrlResolver().getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 213), 1)) {
            return;
        }
        if (TextUtils.isEmpty(bgPkgName)) {
            return;
        }
        // init runs on every call that gets this far, before buildUrl.
        ReportManager.getInstance().init(PluginEnvironment.getInstance().getContext(), PluginEnvironment.getInstance().getUrlResolver().getStringValue((HexDecryptUtils.decrypt(new byte[]{}, 172))));
        HttpRequestUtil.loadUrl(ReportManager.getInstance().buildUrl(bgPkgName));
    }

    public static boolean isFeatureOneOff() {
        return 0 == PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 209), 0);
    }

    public static boolean isFeatureTwoOff() {
        return 0 == PluginEnvironment.getInstance().getUrlResolver().getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 144), 0);
    }

    public static boolean isFeatureThreeOff() {
        return 0 == PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 204), 0);
    }
}
