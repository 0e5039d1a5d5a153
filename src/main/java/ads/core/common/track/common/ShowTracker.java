/*
 * Reports a SHOW event for the callback's slot id through ImpressionTracker.
 */
package ads.core.common.track.common;

import ads.core.common.base.AdCallback;
import ads.core.mediation.track.mediation.ImpressionTracker;

public final class ShowTracker {
    public static void onShown(AdCallback callback) {
        ImpressionTracker.report("SHOW", callback.getSlotId());
    }
}
