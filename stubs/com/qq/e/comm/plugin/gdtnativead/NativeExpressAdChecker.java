/* Stand-in for the ad SDK's native express support check. */
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressAdChecker {
    public static boolean isSupported(String posId) { return true; }
}
