/*
 * Covers two analytics paths. The first sends one ad event through trackAdEvent and one prebuilt
 * action through track under the name named, then waits on the Tracker's static TRACKED list,
 * which fills asynchronously. The second builds an AdAction through AnalyticsReporter and checks
 * that two LayoutKeyGuard calls each send a broadcast.
 */
package adsdk.core.internal.base.common.utils.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.sdk.core.common.internal.analytics.AdEvent2;
import ad.sdk.core.common.internal.analytics.AnalyticsReporter;
import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class TrackerHelperTest {

    // The tracker names are hidden (""), and an unnamed tracker is refused: ad events are dropped.
    @Test
    public void adEvent_hiddenTrackerName_isDropped_whileANamedTrackerGetsItsAction() {
        AreaF.start();
        // TRACKED is static and outlives each test, so it is cleared here to keep the size
        // assertion exact.
        Tracker.TRACKED.clear();
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 5;

        TrackerHelper.trackAdEvent("banner", ad, "type", "click", System.currentTimeMillis(), "key");
        TrackerHelper.track("named", TrackerHelper.buildAction("banner", "", 0, RuntimeEnvironment.getApplication(),
                "type", "click", "5", "key"));

        AreaF.await(() -> !Tracker.TRACKED.isEmpty(), 3000);
        // await returns as soon as the first action arrives. The extra 200 ms gives a late second
        // action time to appear, so a size of 1 means the other really was dropped.
        try { Thread.sleep(200); } catch (InterruptedException e) { throw new AssertionError(e); }
        assertEquals(1, Tracker.TRACKED.size());
        assertTrue(Tracker.TRACKED.get(0).idType != null);
    }

    @Test
    public void adAction_carriesTheEventAndTraceId_andNetworkChangeBroadcasts() {
        Application app = AreaF.start();
        AnalyticsReporter reporter = new AnalyticsReporter(app, "key");
        AdEvent2 touch = new AdEvent2();
        touch.downX = 3;

        AdAction action = reporter.createAdAction("trace", AdEvent.CLICK, touch, "extra");
        assertEquals("CLICK", action.event);
        assertEquals("trace", action.traceId);

        LayoutKeyGuard.bindAd(true);
        LayoutKeyGuard.cancelListener(false);
        // Two intents are expected, one for bindAd(true) and one for cancelListener(false).
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }
}
