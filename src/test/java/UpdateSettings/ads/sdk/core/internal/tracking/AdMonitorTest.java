/*
 * Checks that ad events reach the analytics Tracker. EventTracker sends each event with the ad's
 * monitor URLs of the matching kind, and ActivityContextHolder sends a pass-back event with no
 * monitors. AreaF.start sets up the app, and Tracker.TRACKED collects the sent actions.
 */
package UpdateSettings.ads.sdk.core.internal.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.common.internal.analytics.AdEvent2;
import ads.core.core.core.core.tracking.EventTracker;
import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class AdMonitorTest {
    Application app;

    @Before
    public void setUp() {
        app = AreaF.start();
        // Clearing TRACKED keeps actions from earlier tests out of the counts.
        Tracker.TRACKED.clear();
    }

    /**
     * Waits through AreaF.await, with a 3000 limit, until at least count actions are tracked, then
     * copies them all as AdAction.
     */
    static List<AdAction> tracked(int count) {
        AreaF.await(() -> Tracker.TRACKED.size() >= count, 3000);
        List<AdAction> actions = new ArrayList<>();
        for (Object a : Tracker.TRACKED.toArray()) {
            actions.add((AdAction) a);
        }
        return actions;
    }

    // the ad views' EventTracker is the ad monitor: each event goes out with the ad's monitor urls of its kind
    @Test
    public void adEvents_goOutWithTheMonitorUrlsOfTheirKind_clickUrlsAlsoWithoutTouchInfo() {
        EventTracker<BaseAdInfo> tracker = new EventTracker<>(app, "banner");
        BaseAdInfo ad = new BaseAdInfo();
        ad.viewMonitorUrls = List.of("http://127.0.0.1/view");
        // The empty click URL is dropped, so both click actions list only the real one.
        ad.clickMonitorUrls = List.of("http://127.0.0.1/click", "");
        ad.playMonitorUrls = List.of("http://127.0.0.1/play");

        tracker.trackEvent(AdEvent.VIEW, ad);
        List<AdAction> actions = tracked(1);
        // One click with touch info (AdEvent2) and one without, tracked next, carry the same click
        // monitors.
        tracker.trackEvent(AdEvent.CLICK, ad, new AdEvent2());
        actions = tracked(2);
        tracker.trackEvent(AdEvent.CLICK, ad);
        actions = tracked(3);
        // VIDEO_START goes out with the play monitors.
        tracker.trackEvent(AdEvent.VIDEO_START, ad);
        actions = tracked(4);

        assertEquals("VIEW", actions.get(0).event);
        assertEquals(List.of("http://127.0.0.1/view"), actions.get(0).monitors);
        assertEquals(List.of("http://127.0.0.1/click"), actions.get(1).monitors);
        assertEquals(List.of("http://127.0.0.1/click"), actions.get(2).monitors);
        assertEquals(List.of("http://127.0.0.1/play"), actions.get(3).monitors);
    }

    @Test
    public void passBackTracker_sendsTheEventWithItsPassBack_andNoMonitors() {
        new ActivityContextHolder(app, "sdk").reportEvent(AdEvent.CLOSE, "pass-back");

        AdAction action = tracked(1).get(0);
        assertEquals("CLOSE", action.event);
        // The pass-back event carries no trace id, and the pass-back string travels in params.
        assertNull(action.traceId);
        assertTrue(action.params.containsValue("pass-back"));
        assertTrue(action.monitors.isEmpty());
    }
}
