package app.core.sdk.common.util;

import com.tencent.mmkv.MMKV;

/** Reads from, and hands out, the app's default MMKV store. */
public class PrefsStore {
    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String def) {
        return getMMKV().getString(key, def);
    }
}
