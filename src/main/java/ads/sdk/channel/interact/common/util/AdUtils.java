/*
 * Records reward-video impressions keyed by the slot's placement id, not by its numeric id.
 */
package ads.sdk.channel.interact.common.util;

import ads.core.mediation.track.mediation.ImpressionTracker;
import ads.sdk.channel.slot.AdSlot;

public final class AdUtils {
    // records a shown reward video
    public static void bindAd(AdSlot slot) {
        ImpressionTracker.report("SHOW", slot.getPlacementId());
    }
}
