package ads.core.core.core.core.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.sdk.core.common.internal.analytics.AdEvent2;
import ad.sdk.core.common.internal.analytics.AnalyticsReporter;
import adsdk.core.internal.impl.module.util.PermissionHelper;

/**
 * Sends an ad's events (view, click, skip, ...) through the analytics reporter, off the main thread.
 */
public class EventTracker<T extends BaseAdInfo> {
    public final AnalyticsReporter reporter;

    public EventTracker(Context context, String key) {
        reporter = new AnalyticsReporter(context, key);
    }

    public void trackEvent(AdEvent event, T info) {
        trackEvent(event, info, null);
    }

    public void trackEvent(final AdEvent event, final T info, final AdEvent2 clickInfo) {
        PermissionHelper.executor.execute(() -> reporter.track(reporter.createAdAction(
                info == null ? null : info.getUpId(), event, clickInfo, info == null ? null : info.getAdPassBack())));
    }
}
