package ads.feed.mediation;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;

/**
 * The dispatcher's banner handler, over the banner manager; a banner loads when it is shown.
 */
public class AdTracker {
    public final LayoutKeyGuard manager = new LayoutKeyGuard();

    public boolean init() {
        return manager.init();
    }

    // nothing to fetch ahead: the banner is ready to be shown
    public void track(DiskCache ad) {
        ad.notifyLoaded();
    }

    public void showAd(DiskCache ad, AdShowListener listener) {
        ad.setListener(listener);
        ad.startLoading();
        manager.loadBanner(ad, listener);
    }

    // hides the banner
    public void load(DiskCache ad) {
        manager.hideBanner(ad);
        manager.removeBanner(ad);
    }

    public void destroy(DiskCache ad) {
        manager.removeBanner(ad);
    }
}
