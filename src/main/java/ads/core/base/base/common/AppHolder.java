/*
 * A single shared instance that gives the mediation layer the app and its top Activity. Both are
 * looked up on every call rather than stored.
 */
package ads.core.base.base.common;

import android.app.Activity;
import android.app.Application;

import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;

/**
 * The app and its current Activity, for the mediation layer.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        // The top Activity comes from the lifecycle DiskCache at call time, so it reflects
        // whatever screen is current then.
        return DiskCache.getInstance().getTopActivity();
    }

    public Application getApplication() {
        return Sdk.getApplication();
    }
}
