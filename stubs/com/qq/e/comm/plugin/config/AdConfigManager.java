/* Stand-in for the ad SDK's per-config-id store: values of a config id are read from its own section. */
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.config.AdUrlResolver;
import com.qq.e.comm.plugin.env.PluginEnvironment;

public class AdConfigManager {
    private final AdUrlResolver store;

    public AdConfigManager(AdUrlResolver store) {
        this.store = store;
    }

    public static AdConfigManager getInstance() {
        return PluginEnvironment.getInstance().getConfigManager();
    }

    public int getInt(String configId, String key, int def) { return store.getInt(key, configId, def); }
    public int getInteger(String configKey, String key, int def) { return store.getInt(key, configKey, def); }
    public int getInt(String key, int def) { return store.getInt(key, def); }
    public String getString(String key, String def) { return store.getString(key, def); }
}
