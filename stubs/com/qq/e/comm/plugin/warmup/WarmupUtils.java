/* Stand-in for the ad SDK's warm-up preload. */
package com.qq.e.comm.plugin.warmup;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdPlacement;

public class WarmupUtils {
    public static void preload(int mode, AdType adType, AdPlacement placement) {
    }
}
