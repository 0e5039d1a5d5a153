/*
 * Every call is forwarded to one CacheConfig handler. prepare starts the ad loading, showAd sets
 * the listener before showing, show releases the ad, and destroy hands it to the handler's
 * destroyAd.
 */
package ads.feed.mediation;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;

/**
 * The dispatcher's full-screen video handler: its own interstitial manager.
 */
public class AdCollector {
    /**
     * Created with the collector and never replaced, so all per-ad state lives in this handler's
     * manager.
     */
    public final CacheConfig handler = new CacheConfig();

    public boolean init() {
        return handler.init();
    }

    public void prepare(DiskCache ad) {
        handler.prepare(ad);
    }

    public void showAd(DiskCache ad, AdShowListener listener) {
        handler.showAd(ad, listener);
    }

    // closes the ad
    public void show(DiskCache ad) {
        handler.reportAd(ad);
    }

    public void destroy(DiskCache ad) {
        handler.destroy(ad);
    }
}
