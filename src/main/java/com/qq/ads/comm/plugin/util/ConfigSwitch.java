package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.env.PluginEnvironment;

/**
 * Evaluates a platform configuration switch. The config value is read once and
 * cached for the process lifetime.
 */
public class ConfigSwitch {
    public static volatile Integer cachedValue;

    public static int getCachedValue() {
        if (cachedValue == null) {
            String key = HexDecryptUtils.decrypt(new byte[]{}, 67);
            int defaultValue = 1;
            cachedValue = PluginEnvironment.getInstance().getConfig().getInt(key, defaultValue);
        }
        return cachedValue.intValue();
    }

    /** Flag A is enabled when the shared config value is 2 or 3. */
    public static boolean supportsFeatureA() {
        int v = getCachedValue();
        return v == 2 || v == 3;
    }

    /** Flag B is enabled when the shared config value is 1 or 2. */
    public static boolean supportsFeatureB() {
        int v = getCachedValue();
        return v == 2 || v == 1;
    }
}
