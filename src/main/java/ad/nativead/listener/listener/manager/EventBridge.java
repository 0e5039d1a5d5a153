/*
 * Sends native-ad events to the analytics service: each call builds a custom action that carries
 * an "event" parameter plus any extra pairs, and tracks it on the tracker named by TRACKER.
 */
package ad.nativead.listener.listener.manager;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import java.util.Map;

import adsdk.core.base.common.internal.utils.Sdk;

/**
 * Native-ad events to the analytics service.
 */
public final class EventBridge {
    public static final String TRACKER = "native_ad_event";

    public static void track(String event) {
        // Same as trackWithParams with no extra pairs, so the action carries only the event name.
        trackWithParams(event, null);
    }

    public static void trackWithParams(String event, Map<String, String> params) {
        Action action = Actions.newCustomAction().addParam("event", event);
        // A null map is allowed and adds nothing beyond the event name.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                action.addParam(e.getKey(), e.getValue());
            }
        }
        // The tracker is looked up through the SDK context on every call rather than kept.
        Analytics.getInstance(Sdk.getContext()).getTracker(TRACKER).track(TRACKER, action);
    }
}
