/*
 * Each call is forwarded to one AdTracker. onConfirm marks the ad loaded at once, showAd loads the
 * banner as it is shown, dismiss hides it and then removes it, and destroy only removes it.
 */
package ads.feed.mediation;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;

/**
 * The dispatcher's second banner handler: its own banner manager.
 */
public class AdManager3 {
    public final AdTracker handler = new AdTracker();

    public boolean init() {
        return handler.init();
    }

    public void onConfirm(DiskCache ad) {
        handler.track(ad);
    }

    public void showAd(DiskCache ad, AdShowListener listener) {
        handler.showAd(ad, listener);
    }

    /**
     * AdTracker.load hides the banner before removing it, unlike destroy.
     */
    public void dismiss(DiskCache ad) {
        handler.load(ad);
    }

    public void destroy(DiskCache ad) {
        handler.destroy(ad);
    }
}
