package app.sdk.core.lib.sdk;

import android.app.Application;

import app.sdk.core.lib.util.Logger4;

/**
 * App-level settings of the ad start-up: the Application it runs in.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    public Application application;

    public void logAdEvent(Application application) {
        this.application = application;
        Logger4.log(AppConfig.class.getSimpleName(), String.valueOf(application));
    }
}
