package ads.core.core.core.core.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import UpdateSettings.ads.sdk.core.internal.tracking.AdMonitor;
import ad.sdk.core.common.internal.analytics.AdEvent2;

/**
 * Sends an ad's events (view, click, skip, ...) with the ad's monitor urls, off the main thread: the ad monitor
 * under the names the ad views call it by.
 */
public class EventTracker<T extends BaseAdInfo> extends AdMonitor<T> {

    public EventTracker(Context context, String key) {
        super(context, key);
    }

    public void trackEvent(AdEvent event, T info) {
        reportEvent(event, info);
    }

    public void trackEvent(AdEvent event, T info, AdEvent2 clickInfo) {
        reportEventWithType(event, info, clickInfo);
    }
}
