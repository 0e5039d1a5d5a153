/* Stand-in for the ad SDK's interstitial-3 switch (off). */
package com.qq.e.comm.plugin.intersitial3;

public class Interstitial3Helper {
    public static boolean isEnabled(String posId) { return false; }
}
