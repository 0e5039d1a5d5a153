/*
 * Static accessors over one private shared-preferences file. Each call fetches the file through
 * the application context, so AppContext.init must run first. Getters fall back to "" for strings
 * and 0 for longs when a key was never written. Setters use apply, which updates the in-memory
 * value at once and writes to disk in the background.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

/**
 * The tracker's persistent values, kept in the app's shared preferences.
 */
public class AppInfo {
    /**
     * Values are looked up by these exact strings, so renaming this or any key below makes values
     * stored under the old name unreadable.
     */
    private static final String PREFS = "onetrack_prefs";
    private static final String KEY_SERIAL = "oaid_serial";
    private static final String KEY_OAID_TOKEN = "oaid_token";
    private static final String KEY_CLOUD_CONFIG = "cloud_config";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_NEXT_UPDATE = "next_update_time";
    private static final String KEY_CACHED_CONFIG = "cached_config";
    private static final String KEY_CONFIG_UPDATE = "config_update_time";
    private static final String KEY_LAST_EVENT = "last_event_time";
    private static final String KEY_LOCAL_KEY = "local_key";

    /**
     * Android returns the same SharedPreferences object for the same name within a process, so
     * calling this on every access does not reload the file.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPackageName() {
        return AppContext.getPackageName();
    }

    public static String getSerial() {
        return prefs().getString(KEY_SERIAL, "");
    }

    public static String getOaidToken() {
        return prefs().getString(KEY_OAID_TOKEN, "");
    }

    public static String getCloudConfig() {
        return prefs().getString(KEY_CLOUD_CONFIG, "");
    }

    public static void setCloudConfig(String config) {
        prefs().edit().putString(KEY_CLOUD_CONFIG, config).apply();
    }

    public static void setServerTime(String time) {
        prefs().edit().putString(KEY_SERVER_TIME, time).apply();
    }

    public static long getNextUpdateTime() {
        // Returns 0 when the time was never set.
        return prefs().getLong(KEY_NEXT_UPDATE, 0L);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong(KEY_NEXT_UPDATE, time).apply();
    }

    public static String getCachedConfig() {
        return prefs().getString(KEY_CACHED_CONFIG, "");
    }

    public static void setCachedConfig(String config) {
        prefs().edit().putString(KEY_CACHED_CONFIG, config).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_UPDATE, time).apply();
    }

    /** Time of the last stored event of the tracker's own channel. */
    public static void updateTimestamp(long time) {
        // apply does not wait for the disk write, so a process killed right after this call may
        // lose the value.
        prefs().edit().putLong(KEY_LAST_EVENT, time).apply();
    }

    public static String getLocalKey() {
        return prefs().getString(KEY_LOCAL_KEY, "");
    }

    /**
     * Overwrites any earlier key. Codec.getKey reads this value back only while its cached key is
     * still null.
     */
    public static void setLocalKey(String key) {
        prefs().edit().putString(KEY_LOCAL_KEY, key).apply();
    }
}
