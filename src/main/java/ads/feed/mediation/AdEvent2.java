package ads.feed.mediation;

import ads.core.common.base.AdRegistry;
import ads.core.data.model.DiskCache;

/**
 * Drops a destroyed ad from the registry of loaded ads.
 */
public class AdEvent2 {
    public AdRegistry registry;

    public void init() {
        registry = AdRegistry.getInstance();
    }

    public void destroy(DiskCache ad) {
        try {
            registry.cancel(ad.getSlotId());
        } catch (Exception e) {
            // no request to destroy
        }
    }
}
