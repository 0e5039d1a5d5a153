package app.config.common.base.store;

import android.content.Context;

import app.config.core.parse.LayoutKeyGuard;

/** Configuration values read from a config XML (files dir first, then assets). */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();
    private LayoutKeyGuard config = new LayoutKeyGuard();

    public static ConfigStore getInstance() {
        return instance;
    }

    public void load(Context context, String path) {
        LayoutKeyGuard parsed = new LayoutKeyGuard();
        parsed.parseXml(context, path);
        config = parsed;
    }

    public String getValue(String key) {
        return config.cancelListener.get(key);
    }
}
