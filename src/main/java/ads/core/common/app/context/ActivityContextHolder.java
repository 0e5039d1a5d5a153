/*
 * A single shared instance that returns the Application from Sdk on each call; it holds no
 * Activity or other state.
 */
package ads.core.common.app.context;

import android.app.Application;

import adsdk.core.base.common.internal.utils.Sdk;

public class ActivityContextHolder {
    private static final ActivityContextHolder INSTANCE = new ActivityContextHolder();

    public static ActivityContextHolder getActivityContext() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Sdk.getApplication();
    }
}
