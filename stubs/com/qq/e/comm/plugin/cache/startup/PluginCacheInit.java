/* Stand-in for the ad SDK's cache start-up (nothing cached here). */
package com.qq.e.comm.plugin.cache.startup;

import android.content.Context;

public class PluginCacheInit {
    public static void init(Context context) {
    }
}
