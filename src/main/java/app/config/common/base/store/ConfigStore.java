package app.config.common.base.store;

import app.config.core.parse.LayoutKeyGuard;

/** Configuration values as a config XML parser holds them; no config file is read into it, so none is set. */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    private final LayoutKeyGuard config = new LayoutKeyGuard();

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getValue(String key) {
        return config.cancelListener.get(key);
    }
}
