package app.sdk.core.lib.config;

import org.json.JSONObject;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public JSONObject adConfig;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public void setAdConfig(JSONObject adConfig) {
        this.adConfig = adConfig;
    }

    public JSONObject getAdConfig() {
        return adConfig;
    }
}
