/* Stand-in for the ad SDK's ad warm-up cache: nothing is preloaded, so nothing is cached. */
package com.qq.e.comm.plugin.warmup;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdPlacement;

public class SdkWarmup {
    private static final SdkWarmup INSTANCE = new SdkWarmup();

    public static SdkWarmup getInstance() { return INSTANCE; }

    public static void warmUp() {
    }

    public AdData getCachedAd(AdPlacement placement) { return null; }
}
