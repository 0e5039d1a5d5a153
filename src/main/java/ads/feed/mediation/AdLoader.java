package ads.feed.mediation;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;

/**
 * The dispatcher's splash handler, over the splash manager; a splash loads when it is opened.
 */
public class AdLoader {
    public ViewFinder manager;

    public void setup() {
        manager = ViewFinder.instance();
    }

    public void start(DiskCache ad) {
        ad.notifyLoaded();
    }

    // opens the splash over the current screen
    public void show(DiskCache ad) {
        manager.bindAdWithoutNavigator(ad);
    }

    public void showAd(DiskCache ad, AdShowListener listener) {
        ad.setListener(listener);
        manager.attachNavigator(ad, listener);
    }

    // ends the splash
    public void retry(DiskCache ad) {
        if (manager.cacheStore == ad) {
            manager.showSplash();
        }
    }

    public void destroy(DiskCache ad) {
        retry(ad);
    }
}
