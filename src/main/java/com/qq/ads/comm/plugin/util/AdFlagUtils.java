/*
 * Builds integer bit masks from remote config switches, the device id, the ad config and local
 * feature checks. computeFlagsForPos produces the shared base; computeFlags adds bits that depend
 * on an AdConfig, and computeBaseFlags adds a fixed set for a bare position id. Allowed ad types
 * are parsed once from a remote string and kept in a static set.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.ad.AdConfig;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.context.ContextChecker;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Helper;
import com.qq.e.comm.plugin.splash.SplashHelper;

import java.util.HashSet;

public class AdFlagUtils {

    /**
     * Filled lazily by the first isAllowedAdType call and never refreshed; it stays non-null even
     * when parsing fails, so a failed parse is not retried.
     */
    public static HashSet<Integer> allowedAdTypes;

    public static int computeFlags(AdConfig adConfig) {
        int flags = computeFlagsForPos(adConfig.getPosId());
        // Bit 1 is considered only while the outer switch (default 1) is on; then forceFlag
        // (default 0) sets it outright, and otherwise the device id must equal one configured
        // value.
        boolean forceFlag = PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 81), 0) == 1;
        if (PluginEnvironment.getInstance().getUrlResolver().getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 141), 1) == 1) {
            if (!forceFlag) {
                String deviceId = PluginEnvironment.getInstance().getDeviceInfo().getDeviceId();
                if (HexDecryptUtils.decrypt(new byte[]{}, 116).equals(deviceId)) {
                    flags |= 1;
                }
            } else {
                flags |= 1;
            }
        }
        if (adConfig.isBidding()) {
            flags |= 2;
        }
        if (isAllowedAdType(adConfig.getAdType())) {
            flags |= 0x40;
        }
        // 0x800 needs both a splash ad and the extra-user-data setting, whereas 0x40 depends only
        // on the ad type.
        if (SplashHelper.isSplashAd(adConfig) && isExtraUserDataAllowed()) {
            flags |= 0x800;
        }
        return flags;
    }

    public static int computeFlagsForPos(String posId) {
        // 188 is 0xBC and 60 is 0x3C, so an enabled placement differs only by bit 0x80. Example: a
        // disabled placement with no optional features gives 0x3C | 0x600 | 0x6000 = 0x663C.
        int flags = (isPlacementEnabled(posId) ? 188 : 60) | 0x200 | 0x400;
        if (Interstitial3Helper.isEnabled(posId)) {
            flags |= 0x1000;
        }
        flags |= 0x2000 | 0x4000;
        if (FeatureSwitch.isEnabled(true)) {
            flags |= 0x8000;
        }
        if (ContextChecker.isSupported(PluginEnvironment.getInstance().getContext())) {
            flags |= 0x10000;
        }
        return flags;
    }

    public static boolean isExtraUserDataAllowed() {
        // Returns true unless the entry equals one configured value, so an absent entry (null)
        // counts as allowed.
        String settingValue = GlobalSetting.getExtraUserData().get(HexDecryptUtils.decrypt(new byte[]{}, 129));
        if (!HexDecryptUtils.decrypt(new byte[]{}, 212).equals(settingValue)) {
            return true;
        }
        return false;
    }

    public static boolean isAllowedAdType(final int adtype) {
        if (null == allowedAdTypes) {
            allowedAdTypes = new HashSet<Integer>();
            try {
                // The second argument is the default string. A bad entry stops parsing but keeps
                // the types already added, and the error is logged.
                String strs = PluginEnvironment.getInstance().getUrlResolver().getStringValue(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 98));
                String[] adtypes = strs.split(HexDecryptUtils.decrypt(new byte[]{}, 84));
                for (String adtypeStr : adtypes) {
                    allowedAdTypes.add(Integer.parseInt(adtypeStr));
                }
            } catch (Exception e) {
                PluginLogger.log(e.getMessage(), e);
            }
        }
        // types from the remote list, plus a fixed set that is always allowed
        return (!allowedAdTypes.isEmpty() && allowedAdTypes.contains(Integer.valueOf(adtype))) ||
                adtype == AdType.EXPRESS2.getValue() ||
                adtype == AdType.NATIVEUNIFIEDAD.getValue() ||
                adtype == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue() ||
                adtype == AdType.INTERSTITIAL3_FULL.getValue() ||
                adtype == AdType.REWARDVIDEOAD.getValue() ||
                adtype == AdType.REWARDVIDEOAD2.getValue();
    }


    public static int computeBaseFlags(String posId) {
        // Unlike computeFlags, this always sets 0x40, sets bit 1 on a device-id match without
        // consulting any switch, and adds 0x800 without requiring a splash ad.
        int flags = computeFlagsForPos(posId);
        String deviceId = PluginEnvironment.getInstance().getDeviceInfo().getDeviceId();
        if (HexDecryptUtils.decrypt(new byte[]{}, 63).equals(deviceId)) {
            flags |= 1;
        }

        flags |= 0x40;

        if (AdFlagUtils.isExtraUserDataAllowed()) {
            flags |= 0x800;
        }
        return flags;
    }


    public static boolean isPlacementEnabled(String posId) {
        // The default of 1 means enabled; any configured value other than 1 disables the
        // placement.
        return PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 76), posId, 1) == 1;
    }
}
