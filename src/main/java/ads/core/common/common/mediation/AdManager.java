/*
 * A single shared instance that gives the mediation code the top Activity, taken from the
 * lifecycle DiskCache on each call, and the layout id used under a splash.
 */
package ads.core.common.common.mediation;

import android.app.Activity;

import com.yh.hcrgddz.mi.R;

import adsdk.core.internal.impl.module.lifecycle.DiskCache;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager instance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return DiskCache.getInstance().getTopActivity();
    }

    // the layout shown under a splash ad
    public int buildLayout() {
        // ViewFactory.createView takes this id as its layoutId; a zero there would make it return
        // null.
        return R.layout.mimo_splash_holder;
    }
}
