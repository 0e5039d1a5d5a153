/*
 * Reports an ad event with its pass-back string through the inherited analytics reporter, building
 * and tracking the action inside a Runnable handed to LayoutKeyGuard.cancelListener instead of
 * doing it inline.
 */
package UpdateSettings.ads.sdk.core.internal.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ad.sdk.core.common.internal.analytics.AnalyticsReporter;
import sdk.core.core.core.core.utils.LayoutKeyGuard;

public class ActivityContextHolder extends AnalyticsReporter {

    public ActivityContextHolder(Context context, String attrs) {
        super(context, attrs);
    }

    public void reportEvent(final AdEvent adEvent, final String adPassBack) {
        LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                // No AdEvent2 is passed here, so the action carries only the app version, event
                // and pass-back.
                AdAction action = createAdAction(appVersion, adEvent, null, adPassBack);
                track(action);
            }
        });
    }

}
