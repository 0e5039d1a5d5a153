/* Stand-in for the ad SDK's play mode rules: back is always allowed. */
package com.qq.e.comm.plugin.rewardpage;

import com.qq.e.comm.plugin.model.AdInfo;

public class PlayModeUtils {
    public static boolean isBackEnabled(AdInfo adInfo) { return true; }
}
