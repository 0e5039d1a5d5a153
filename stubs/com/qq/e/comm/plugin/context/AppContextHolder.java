/* Stand-in for the ad SDK's application context holder. */
package com.qq.e.comm.plugin.context;

import android.content.Context;

import com.qq.e.comm.plugin.env.PluginEnvironment;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() { return INSTANCE; }

    public Context getContext() { return PluginEnvironment.getInstance().getAppContext(); }
}
