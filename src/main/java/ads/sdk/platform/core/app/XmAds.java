/*
 * An eager singleton that reads the top Activity from the lifecycle tracker, which is registered
 * with the Application elsewhere.
 */
package ads.sdk.platform.core.app;

import android.app.Activity;

import adsdk.core.internal.impl.module.lifecycle.DiskCache;

public class XmAds {
    private static final XmAds INSTANCE = new XmAds();

    public static XmAds getInstance() {
        return INSTANCE;
    }

    // the screen ads load for: the current one
    public Activity getMainActivity() {
        return DiskCache.getInstance().getTopActivity();
    }

    /**
     * Does the same lookup as getMainActivity, so both return the same Activity.
     */
    public Activity getCurrentActivity() {
        return DiskCache.getInstance().getTopActivity();
    }
}
