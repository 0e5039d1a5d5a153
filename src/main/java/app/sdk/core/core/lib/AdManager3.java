package app.sdk.core.core.lib;

import org.json.JSONObject;

/**
 * What the app hands DiskCache.init: its ad configuration, and whether the splash ad may run.
 */
public class AdManager3 {
    public final JSONObject adConfig;
    public final boolean splashAllowed;

    public AdManager3(JSONObject adConfig, boolean splashAllowed) {
        this.adConfig = adConfig;
        this.splashAllowed = splashAllowed;
    }

    public JSONObject getAdConfig() {
        return adConfig;
    }

    public boolean isSplashAllowed() {
        return splashAllowed;
    }
}
