/*
 * Gives static get and put helpers for a single private SharedPreferences file of the plugin's
 * context. Each read and write looks the file up again through PluginEnvironment. Writes use
 * apply, so they are committed asynchronously and return at once.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

public class SharedPrefs {
	public static SharedPreferences prefs() {
        return PluginEnvironment.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 57), Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, so every put below commits only its own change.
     */
    public static SharedPreferences.Editor edit2() {
        return prefs().edit();
    }

    public static int getInt2(String name, int defaultValue) {
        return prefs().getInt(name, defaultValue);
    }

    /**
     * Despite its name, the second argument is the value stored, not a fallback.
     */
    public static void putInt2(String name, int defaultValue) {
        edit2().putInt(name, defaultValue).apply();
    }

    public static String getString2(String name, String defaultValue) {
        return prefs().getString(name, defaultValue);
    }

    /**
     * The second argument is stored under the key; it is not a default.
     */
    public static void putString2(String name, String defaultValue) {
        edit2().putString(name, defaultValue).apply();
    }

    public static boolean getBoolean2(String name, boolean defaultValue) {
        return prefs().getBoolean(name, defaultValue);
    }

    public static void putBoolean2(String name, boolean defaultValue) {
        edit2().putBoolean(name, defaultValue).apply();
    }

    public static long getLong2(String name, long defaultValue) {
        return prefs().getLong(name, defaultValue);
    }

    public static void putLong2(String name, long defaultValue) {
        edit2().putLong(name, defaultValue).apply();
    }
}
