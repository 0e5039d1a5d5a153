/* Stand-in for the ad SDK's version. */
package com.qq.e.comm.plugin.sdk;

public class SdkVersionProvider {
    public static String getVersion() { return "0.0-standin"; }
}
