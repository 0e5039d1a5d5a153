package mimo.sdk.internal.core.base.utils;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Device checks of the splash ad.
 */
public final class AdEvent2 {
    private AdEvent2() {
    }

    /** True on a large screen (tablet), where the splash always takes its horizontal template. */
    public static boolean bindAd(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
