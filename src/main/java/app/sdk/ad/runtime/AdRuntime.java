/*
 * Singleton that reads the Application from the start-up holder on each call; null until the
 * holder receives it.
 */
package app.sdk.ad.runtime;

import android.app.Application;

import app.sdk.core.core.lib.ActivityContextHolder;

public class AdRuntime {
    private static final AdRuntime INSTANCE = new AdRuntime();

    public static AdRuntime getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityContextHolder.getInstance().application;
    }
}
