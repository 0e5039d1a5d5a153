/* Stand-in for the ad SDK's config stores (settings, SDK config, URL resolver): values from a JSON section, optionally per placement. */
package com.qq.e.comm.plugin.core.config;

import org.json.JSONObject;

public class AdUrlResolver {
    private final JSONObject values;
    private final String packageName;

    public AdUrlResolver(JSONObject values, String packageName) {
        this.values = values != null ? values : new JSONObject();
        this.packageName = packageName;
    }

    // A value under the placement's own section wins over the global one.
    private Object opt(String key, String posId) {
        JSONObject pos = posId != null ? values.optJSONObject(posId) : null;
        if (pos != null && pos.has(key)) {
            return pos.opt(key);
        }
        return values.opt(key);
    }

    private static int toInt(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v != null ? Integer.parseInt(v.toString().trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getInt(String key, int def) { return toInt(opt(key, null), def); }
    public int getInt(String key, String posId, int def) { return toInt(opt(key, posId), def); }
    public int getIntFor(String key, String posId, int def) { return getInt(key, posId, def); }
    public int getInteger(String key, int def) { return getInt(key, def); }
    public int getInteger(String key, String posId, int def) { return getInt(key, posId, def); }
    public int getPosInteger(String posId, String key, int def) { return getInt(key, posId, def); }
    public int getIntValue(String key, int def) { return getInt(key, def); }
    public int getIntValue(String key, String posId, int def) { return getInt(key, posId, def); }

    public String getString(String key) { return getString(key, null, null); }
    public String getString(String key, String def) { return getString(key, null, def); }
    public String getString(String key, String posId, String def) {
        Object v = opt(key, posId);
        return v != null && v != JSONObject.NULL ? v.toString() : def;
    }
    public String getStringValue(String key) { return getString(key); }
    public String getStringValue(String key, String def) { return getString(key, def); }

    public String getPackageName() { return packageName; }
    public boolean isServiceStateCheckEnabled() { return false; }
    public Platform getPlatform() { return new Platform(); }

    public static class Platform {
        public int getType() { return 1; } // Android
    }
}
