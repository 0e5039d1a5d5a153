package app.cache.core.ui.util;

import com.tencent.mmkv.MMKV;

public class FileUtils {
    /** Stores the value under the key in the named key/value file. */
    public static void putString(String file, String key, String value) {
        MMKV.mmkvWithID(file).putString(key, value);
    }
}
