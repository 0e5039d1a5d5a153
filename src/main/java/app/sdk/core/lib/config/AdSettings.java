/*
 * Singleton holding an ad configuration set from outside, and reporting screen orientation from
 * the held Application's configuration.
 */
package app.sdk.core.lib.config;

import android.content.res.Configuration;

import org.json.JSONObject;

import app.sdk.core.core.lib.ActivityContextHolder;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public JSONObject adConfig;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public void setAdConfig(JSONObject adConfig) {
        this.adConfig = adConfig;
    }

    /** 0 when the app runs in landscape, 1 in portrait. */
    public int getScreenOrientation() {
        // An undefined or square orientation maps to 1, like portrait; only landscape gives 0. The
        // Application must already be set.
        int o = ActivityContextHolder.getInstance().application.getResources().getConfiguration().orientation;
        return o == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    public JSONObject getAdConfig() {
        return adConfig;
    }
}
