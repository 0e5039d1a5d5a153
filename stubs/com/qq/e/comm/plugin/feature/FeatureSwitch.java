/* Stand-in for the ad SDK's feature switch: the default holds. */
package com.qq.e.comm.plugin.feature;

public class FeatureSwitch {
    public static boolean isEnabled(boolean def) { return def; }
}
