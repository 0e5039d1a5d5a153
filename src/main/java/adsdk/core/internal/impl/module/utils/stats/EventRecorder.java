/*
 * Sends adId, name, value, time and quality as one custom action, under a tracker whose name is
 * also the event name.
 */
package adsdk.core.internal.impl.module.utils.stats;

import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import adsdk.core.base.common.internal.utils.Sdk;

/**
 * Records one activation-popup event through the analytics service.
 */
public final class EventRecorder {
    public static final String TRACKER = "mimo_activate_event";

    public static void recordEvent(String adId, String name, String value, long time, String quality) {
        Analytics.getInstance(Sdk.getContext()).getTracker(TRACKER).track(TRACKER, Actions.newCustomAction()
                .addParam("adId", adId).addParam("name", name).addParam("value", value).addParam("time", time)
                .addParam("quality", quality));
    }
}
