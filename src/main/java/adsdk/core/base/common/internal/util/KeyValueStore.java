package adsdk.core.base.common.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import adsdk.core.base.common.internal.utils.Sdk;

/**
 * A named preferences file; each put is written at once, apply() flushes what is pending.
 */
public class KeyValueStore {
    public final SharedPreferences prefs;

    public KeyValueStore(String name) {
        prefs = Sdk.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // a value stored under the key with another type reads as the default
    public int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void apply() {
        prefs.edit().apply();
    }
}
