/* Stand-in for the ad SDK's context check. */
package com.qq.e.comm.plugin.context;

import android.content.Context;

public class ContextChecker {
    public static boolean isSupported(Context context) { return context != null; }
}
