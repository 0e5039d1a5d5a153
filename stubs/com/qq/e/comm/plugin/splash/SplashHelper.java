/* Stand-in for the ad SDK's splash check. */
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdConfig;
import com.qq.e.comm.plugin.ad.AdType;

public class SplashHelper {
    public static boolean isSplashAd(AdConfig config) { return config.getAdType() == AdType.SPLASH.getValue(); }
}
