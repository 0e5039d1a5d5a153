/* Stand-in for the ad SDK's plug-in support check. */
package com.qq.e.comm.plugin.support;

import android.content.Context;

public class PluginSupportChecker {
    public static boolean isSupported(String name, Context context, String posId) { return context != null; }
}
