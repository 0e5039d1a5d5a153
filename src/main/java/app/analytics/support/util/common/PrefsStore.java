/*
 * Static helpers that write text values to MMKV's default store and read them back, returning def
 * for keys never stored.
 */
package app.analytics.support.util.common;

import com.tencent.mmkv.MMKV;

public class PrefsStore {
    public static void putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }

    public static String getString(String key, String def) {
        return MMKV.defaultMMKV().getString(key, def);
    }
}
