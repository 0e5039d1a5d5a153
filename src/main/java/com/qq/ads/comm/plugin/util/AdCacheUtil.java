/*
 * Decides, per ad, which platform type applies and which codes to report, from plugin config
 * values looked up by ad kind and placement. A config value above 10000 is not used directly: it
 * names an AdConfigManager entry for the ad's config id. savePlatformType resolves such a value
 * and caches it in SharedPreferences, and isPlatformEnabled reads that cache back under the same
 * buildPrefKey key. buildReportQueue combines getPlatformType, isOtherSdk and isNativeFlowEnabled,
 * and keeps the last resolved value in the static lastReportedType so it can report whether that
 * value changed between calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.config.AdConfigManager;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.env.service.ServiceRegistry;
import com.qq.e.comm.plugin.env.service.TypeSelectionListener;
import com.qq.e.comm.plugin.config.ConfigLoader;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheUtil {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[0], 19);
    /**
     * Shared across all ads. Integer.MIN_VALUE means nothing has been reported yet, so the first
     * resolved value never triggers the change report.
     */
    public static int lastReportedType = Integer.MIN_VALUE;

    /**
     * Ads that are neither fullscreen nor interstitial get 0 without a config lookup. Other ads
     * get the placement's config integer for their kind, with 1 passed as the fallback argument.
     */
    public static int getPlatformType(AdData adData) {
        String pkg;
        if (AdTypeChecker.isFullscreen(adData)) {
            pkg = HexDecryptUtils.decrypt(new byte[0], 146);
        } else if (AdTypeChecker.isInterstitial(adData)) {
            pkg = Base64DecryptUtils.decrypt(new byte[0], 214);
        } else {
            return 0;
        }
        return PluginEnvironment.getInstance().getConfig().getInt(pkg, adData.getPlacementId(), 1);
    }

    /**
     * savePlatformType and isPlatformEnabled both build their key here, so a cached value is found
     * only with the same (pkg, adId) pair.
     */
    public static String buildPrefKey(String pkg, String adId) {
        return String.format(Base64DecryptUtils.decrypt(new byte[0], 208), pkg, adId);
    }

    public static void savePlatformType(String pkg, String adId, AdData data) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pkg)) {
            PluginLogger.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[0], 45) + adId + HexDecryptUtils.decrypt(new byte[0], 14) + pkg);
            return;
        }
        int type = PluginEnvironment.getInstance().getConfig().getInt(pkg, adId, 0);
        // An indirect value such as 10005 is replaced by the AdConfigManager entry named "10005"
        // for this config id, or 0 if there is none.
        if (type > 10000) {
            type = AdConfigManager.getInstance().getInt(data.getConfigId(), String.valueOf(type), 0);
        }
        SharedPreferences prefs = PluginEnvironment.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[0], 225), 0);
        prefs.edit().putInt(buildPrefKey(pkg, adId), type).apply();
    }

    /**
     * Returns a deque whose tail is always 10. Because push adds at the head, at most one more
     * code (2 or 3) sits in front of it; for example, an ad accepted only by isOtherSdk gives [3,
     * 10].
     */
    public static Deque<Integer> buildReportQueue(AdData data) {
        boolean checker = isOtherSdk(data);
        boolean isAltOptimized = isNativeFlowEnabled(data);
        int platformId = getPlatformType(data);
        if (platformId > 10000) {
            int benefit = AdConfigManager.getInstance().getInt(data.getConfigId(), String.valueOf(platformId), 0);
            if (benefit > 0) {
                // Bit flags: 4 when isOtherSdk holds, combined with 3 or 1 for native flow, so
                // codeId is 1, 3, 5 or 7. For example, other SDK without native flow gives 4|1 =
                // 5.
                int codeId = (checker ? 4 : 0) | (isAltOptimized ? 3 : 1);
                PluginLogger.logFormat(TAG, HexDecryptUtils.decrypt(new byte[0], 53), new Object[]{benefit, codeId});
                ReportManager.report(9411106, AdReport.from(data), benefit, codeId, null);
                if (lastReportedType != Integer.MIN_VALUE) {
                    // The state is 0 when the resolved value equals the previous call's value and
                    // 1 when it changed.
                    int state = (lastReportedType == benefit) ? 0 : 1;
                    ReportManager.report(9411104, AdReport.from(data), state);
                }
                lastReportedType = benefit;
            }
        }
        Deque<Integer> reports = new LinkedList<>();
        reports.push(10);
        if (checker && isAltOptimized) {
            if (platformId > 10000) {
                int newType = AdConfigManager.getInstance().getInt(data.getConfigId(), String.valueOf(platformId), 0);
                if (newType > 0) {
                    data.setSelectedType(newType);
                    // The indirect id and the resolved value are packed together; for example,
                    // 10001 and 2 give 1000102.
                    ServiceRegistry.get(data.getServiceKey(), TypeSelectionListener.class).onTypeSelected((platformId * 100) + newType);
                }
                // If resolution gives 0, platformId becomes 0, the switch adds nothing, and only
                // 10 is returned.
                platformId = newType;
            }
            switch (platformId) {
                case 2:
                    reports.push(2);
                    break;
                case 3:
                    reports.push(3);
                    break;
            }
        } else if (isOtherSdk(data)) {
            reports.push(3);
        } else if (isNativeFlowEnabled(data)) {
            reports.push(2);
        }
        return reports;
    }

    /**
     * Returns true only when the resolved flag is exactly 1; empty arguments are logged and give
     * false. Values above 10000 are not resolved here. They are replaced by whatever
     * savePlatformType cached under the same key, or 0 if nothing was cached.
     */
    public static boolean isPlatformEnabled(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            PluginLogger.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[0], 233) + key + Base64DecryptUtils.decrypt(new byte[0], 26) + value);
            return false;
        }
        int flag = PluginEnvironment.getInstance().getConfig().getInt(key, value, 0);
        if (flag > 10000) {
            SharedPreferences prefs = PluginEnvironment.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 205), 0);
            int cached = prefs.getInt(buildPrefKey(key, value), 0);
            flag = cached;
        }
        return flag == 1;
    }

    public static boolean isExtendedPlatform(AdData adData) {
        return getPlatformType(adData) > 10000;
    }

    public static boolean isOtherSdk(AdData data) {
        return AdCheckers.checkAll(data);
    }

    /**
     * When extra JSON is present, hasValidExtraJson alone decides, and placement config and device
     * checks are not consulted.
     */
    public static boolean isNativeFlowEnabled(AdData data) {
        boolean hasExtra = !TextUtils.isEmpty(data.getExtraJson());
        boolean enabled;
        if (hasExtra) {
            enabled = hasValidExtraJson(data);
        } else {
            String pkg = AdTypeChecker.isFullscreen(data) ? Base64DecryptUtils.decrypt(new byte[0], 96) : Base64DecryptUtils.decrypt(new byte[0], 47);
            boolean configEnabled = PluginEnvironment.getInstance().getConfig().getInt(pkg, data.getPlacementId(), 1) == 1;
            // 无扩展数据时按位置配置开启（低端设备除外）
            enabled = configEnabled && !DeviceInfoUtil.shouldSkipByConfig();
        }
        return enabled;
    }

    /**
     * A string field of the unwrapped root holds JSON text, and that object's string field holds
     * more JSON text. The result is true only if the innermost object has at least one key.
     */
    public static boolean hasValidExtraJson(AdData data) {
        String json = data.getExtraJson();
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject configRoot = ConfigLoader.getInstance().unwrap(root);
            String optString = configRoot.optString(Base64DecryptUtils.decrypt(new byte[0], 75));
            if (!TextUtils.isEmpty(optString)) {
                JSONObject wrapper = new JSONObject(optString);
                String substr = wrapper.optString(HexDecryptUtils.decrypt(new byte[0], 77));
                // A missing inner field yields "", and parsing "" throws JSONException, which
                // produces false.
                JSONObject inner = new JSONObject(substr);
                return inner.length() > 0;
            }
            return false;
        } catch (JSONException ignored) {
            return false;
        }
    }
}
