/*
 * Null-tolerant JSON reads: a null object or a missing key yields def, as does a non-numeric value
 * for assetCache.
 */
package app.core.sdk.util.json;

import org.json.JSONObject;

public class ConfigLoader {
    public static String optString(JSONObject json, String key, String def) {
        return json != null && json.has(key) ? json.optString(key, def) : def;
    }

    public static int assetCache(JSONObject json, String key, int def) {
        return json != null ? json.optInt(key, def) : def;
    }
}
