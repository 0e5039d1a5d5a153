/* Stand-in for the ad SDK's ad type (one enum for the ad, adtype and model names); codes are the stand-in's own. */
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), NATIVEEXPRESSAD(2), NATIVEUNIFIEDAD(3), EXPRESS2(4), UNIFIED_BANNER(5), Banner2(6),
    UNIFIED_INTERSTITIAL(7), INTERSTITIAL3(8), UNIFIED_INTERSTITIAL_FULLSCREEN(9), INTERSTITIAL3_FULL(10),
    REWARDVIDEOAD(11), REWARDVIDEOAD2(12);

    public final int code;

    AdType(int code) { this.code = code; }

    public int getCode() { return code; }
    public int getValue() { return code; }
}
