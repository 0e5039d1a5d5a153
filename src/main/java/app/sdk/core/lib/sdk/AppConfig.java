package app.sdk.core.lib.sdk;

import android.app.Application;

import app.sdk.core.lib.util.Logger4;

/**
 * App-level settings of the ad start-up: logs the Application it starts in (the start-up holder keeps it).
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    public void logAdEvent(Application application) {
        Logger4.log(AppConfig.class.getSimpleName(), String.valueOf(application));
    }
}
