/* Stand-in for the ad SDK's ad type checks. */
package com.qq.e.comm.plugin.adtype;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;

public class AdTypeChecker {
    public static boolean isFullscreen(AdData d) {
        return d.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || d.getAdType() == AdType.INTERSTITIAL3_FULL;
    }

    public static boolean isInterstitial(AdData d) {
        return d.getAdType() == AdType.UNIFIED_INTERSTITIAL || d.getAdType() == AdType.INTERSTITIAL3;
    }
}
