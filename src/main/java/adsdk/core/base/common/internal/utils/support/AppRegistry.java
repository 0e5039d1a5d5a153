package adsdk.core.base.common.internal.utils.support;

import android.app.Application;

import adsdk.core.internal.impl.module.lifecycle.DiskCache;

/**
 * Hooks the ad SDK into the application: the lifecycle tracker learns the top Activity.
 */
public final class AppRegistry {
    public static Application registered;

    public static synchronized void register(Application app) {
        if (registered == app) {
            return;
        }
        registered = app;
        app.registerActivityLifecycleCallbacks(DiskCache.getInstance());
    }
}
