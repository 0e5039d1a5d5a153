/*
 * Wraps one private SharedPreferences file, opened through the FileUtils context, with a string
 * getter and a string setter.
 */
package sdk.ads.core.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file. */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(String name) {
        // An empty name falls back to the file "kv_store"; a null name throws when isEmpty is
        // called on it.
        prefs = FileUtils.getContext().getSharedPreferences(name.isEmpty() ? "kv_store" : name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but the new value can be read back at once.
        prefs.edit().putString(key, value).apply();
    }
}
