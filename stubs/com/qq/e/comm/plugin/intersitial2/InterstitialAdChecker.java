/* Stand-in for the ad SDK's interstitial support check. */
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialAdChecker {
    public static boolean isSupported(String posId) { return true; }
}
