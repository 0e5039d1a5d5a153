package ads.feed.mediation;

import ads.core.data.model.AdShowListener;

/**
 * The dispatcher's full-screen interstitial handler, over the interstitial manager.
 */
public class CacheConfig {
    public final DiskCache manager = new DiskCache();

    public boolean init() {
        return manager.isValid();
    }

    public void prepare(ads.core.data.model.DiskCache ad) {
        ad.startLoading();
        manager.loadAd(ad);
    }

    public void showAd(ads.core.data.model.DiskCache ad, AdShowListener listener) {
        ad.setListener(listener);
        manager.showAd(ad, listener);
    }

    // closes the ad
    public void reportAd(ads.core.data.model.DiskCache ad) {
        manager.release(ad);
    }

    // the ad could not be opened
    public void onFailed(ads.core.data.model.DiskCache ad) {
        ad.reportError("", "", "", "");
    }

    public void destroy(ads.core.data.model.DiskCache ad) {
        manager.destroyAd(ad);
    }
}
