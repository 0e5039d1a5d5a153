/*
 * Writes a banner-shown log line and reports a SHOW impression, both keyed by the holder's slot
 * id.
 */
package ads.feed.mediation;

import ads.core.ad.model.BannerHolder;
import ads.core.common.util.log.Logger4;
import ads.core.mediation.track.mediation.ImpressionTracker;

public final class DebugLog {
    public static void notifyShown(BannerHolder holder) {
        Logger4.log("DebugLog", "banner shown " + holder.getSlotId());
        ImpressionTracker.report("SHOW", holder.getSlotId());
    }
}
