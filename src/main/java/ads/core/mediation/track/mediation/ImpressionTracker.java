/*
 * Sends mediation ad events to the analytics service as a custom action with "event" and "slot"
 * parameters, on the tracker named by TRACKER.
 */
package ads.core.mediation.track.mediation;

import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import ads.core.mediation.common.AdBinding;
import adsdk.core.base.common.internal.utils.Sdk;

/**
 * Mediation ad events (impressions, shows) to the analytics service.
 */
public final class ImpressionTracker {
    public static final String TRACKER = "mediation_ad";

    public static void track(AdBinding binding) {
        // A null binding still sends an IMPRESSION event, with a null slot.
        report("IMPRESSION", binding == null ? null : binding.getAppId());
    }

    public static void report(String event, String slotId) {
        // String.valueOf turns a null slot id into the text "null" instead of failing.
        Analytics.getInstance(Sdk.getContext()).getTracker(TRACKER).track(TRACKER,
                Actions.newCustomAction().addParam("event", event).addParam("slot", String.valueOf(slotId)));
    }
}
