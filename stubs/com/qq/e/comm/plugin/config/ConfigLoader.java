/* Stand-in for the ad SDK's remote config loader: config comes with PluginEnvironment.init, nothing is fetched. */
package com.qq.e.comm.plugin.config;

import org.json.JSONObject;

public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() { return INSTANCE; }

    public void load() {
    }

    public JSONObject unwrap(JSONObject root) { return root; }
}
