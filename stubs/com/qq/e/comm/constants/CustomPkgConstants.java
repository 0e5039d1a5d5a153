/* Stand-in for the ad SDK's custom component names: only the reward-video page has a host here. */
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String getADActivityName() { return null; }
    public static String getPortraitADActivityName() { return null; }
    public static String getLandscapeADActivityName() { return null; }
    public static String getDownLoadServiceName() { return null; }
    public static String getRewardvideoPortraitADActivityName() { return "com.qq.e.ads.RewardvideoPortraitADActivity"; }
    public static String getRewardvideoLandscapeADActivityName() { return null; }
}
