/*
 * Picks a settings key according to which family the ad type belongs to and reads an integer for
 * the sub-key `str` from the plugin settings, with 50 as the fallback value.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;

public class AdConfigLookup {
    public static int getAdConfigValue(AdType adType, String str) {
        String decrypt;
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 0);
                break;
            case UNIFIED_BANNER:
            case Banner2:
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 251);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 161);
                break;
            default:
                // Ad types outside the three listed families skip the settings lookup and get the
                // same 50 that the lookup itself uses as its default.
                return 50;
        }
        return com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getSettings().getIntFor(decrypt, str, 50);
    }
}
