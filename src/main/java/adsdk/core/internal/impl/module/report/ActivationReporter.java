/*
 * Sends one custom analytics action with host, package and version; the tracker name doubles as
 * the event name.
 */
package adsdk.core.internal.impl.module.report;

import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;

import adsdk.core.base.common.internal.utils.Sdk;

/**
 * Reports an activation popup that the user turned down, through the analytics service.
 */
public class ActivationReporter {
    public static final String TRACKER = "mimo_activate";

    /**
     * Returns a new reporter on each call; it holds no state.
     */
    public static ActivationReporter builder() {
        return new ActivationReporter();
    }

    public void report(String host, String pkg, String version) {
        Analytics.getInstance(Sdk.getContext()).getTracker(TRACKER).track(TRACKER, Actions.newCustomAction()
                .addParam("host", host).addParam("package", pkg).addParam("version", version));
    }
}
