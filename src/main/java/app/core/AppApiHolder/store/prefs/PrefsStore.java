/*
 * Static pass-through calls to MMKV.defaultMMKV(). Each getter returns its def argument when the
 * key was never stored, and each put replaces the earlier value under that key.
 */
package app.core.AppApiHolder.store.prefs;

import com.tencent.mmkv.MMKV;

/** Numbers and texts kept in the app's default MMKV store. */
public class PrefsStore {
    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
    }

    public static int getInt(String key, int def) {
        return MMKV.defaultMMKV().getInt(key, def);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }

    public static String getString(String key, String def) {
        return MMKV.defaultMMKV().getString(key, def);
    }
}
