/*
 * Tests two pieces of the native-ad layer under Robolectric. The first is the AdEvent2 router,
 * which forwards ad lifecycle events to listeners registered by numeric id or by string key. The
 * second is CacheConfig, which timestamps events and counts requests. Each test boots the SDK with
 * AreaF.start first, then drives the code and checks what the recording listeners or
 * EventReporter.REPORTED collected.
 */
package ad.nativead.manager.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.analytics.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class NativeRoutingTest {
    /**
     * Shared log that every listener built by listener() appends to, so one assertion can check
     * the order of callbacks across listeners.
     */
    final List<String> heard = new ArrayList<>();

    /**
     * Builds a listener that records each callback as its name plus the ad's id; onAction records
     * only "action", so an action never shows which ad it came from.
     */
    AdEvent2.EventListener listener() {
        return new AdEvent2.EventListener() {
            @Override public void onShow(DiskCache ad) { heard.add("show " + ad.getId()); }
            @Override public void onPrepare(DiskCache ad) { heard.add("prepare " + ad.getId()); }
            @Override public void onError(DiskCache ad) { heard.add("error " + ad.getId()); }
            @Override public void onClose(DiskCache ad) { heard.add("close " + ad.getId()); }
            @Override public void onAction(DiskCache ad, ActivityContextHolder view) { heard.add("action"); }
        };
    }

    @Test
    public void dispatchedAd_reachesItsListenerById_thenByKey() {
        AreaF.start();
        AdEvent2 router = AdEvent2.instance();
        // The ad built below matches both registrations (id 4 and key "k"), so the expected log
        // shows which of the two receives each event.
        router.eventListenersById.put(4, listener());
        router.eventListenersByKey.put("k", listener());
        DiskCache ad = new DiskCache(4, "k");
        AdListener adListener = new AdListener() { };

        // dispatchAd fires the prepare callback, and after it findListener("k") returns adListener
        // rather than the listener registered above.
        MainThreadHandler.getInstance().dispatchAd(ad, adListener);
        router.showAd(ad);
        router.close(ad);

        // Each event appears once although two listeners match the ad, so only one listener
        // receives each event.
        assertEquals(List.of("prepare 4", "show 4", "close 4"), heard);
        assertSame(adListener, router.findListener("k"));
        // Closing removes the id registration; afterwards closeEmbedded still returns true for the
        // ad and getDataById(4) finds nothing.
        assertFalse(router.eventListenersById.containsKey(4));
        assertTrue(MainThreadHandler.getInstance().closeEmbedded(ad));
        assertNull(MainThreadHandler.getInstance().getDataById(4));
    }

    @Test
    public void nineEventsWithin180ms_areFlaggedAsABurst_spreadOutTheyAreNot() {
        AreaF.start();
        CacheConfig guard = new CacheConfig();
        EventReporter.REPORTED.clear();
        // Nine taps 400 ms apart, then a tenth at 3600 ms of clock time; advanceBy moves the clock
        // that recordEvent reads.
        for (int i = 0; i < 9; i++) {
            guard.recordEvent("tap");
            ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        }
        guard.recordEvent("tap");
        // No report is made, and only nine of the ten times are held, so older entries are dropped
        // from recentEventTimes.
        assertEquals(0, EventReporter.REPORTED.size());
        assertEquals(9, guard.recentEventTimes.size());

        CacheConfig burst = new CacheConfig();
        // Ten taps 10 ms apart span 90 ms, inside the 180 ms the test name gives: one report is
        // made and the recorded times are cleared.
        for (int i = 0; i < 10; i++) {
            burst.recordEvent("tap");
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        assertEquals(1, EventReporter.REPORTED.size());
        assertTrue(burst.recentEventTimes.isEmpty());
    }

    @Test
    public void eventCounts_logAt20_andHiddenMarkersRejectEveryRequest() {
        AreaF.start();
        CacheConfig guard = new CacheConfig();
        EventReporter.REPORTED.clear();
        // Twenty taps one second apart are too slow to form a burst, yet one report is still made,
        // which the test name ties to the count reaching 20.
        for (int i = 0; i < 20; i++) {
            guard.recordEvent("tap");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        assertEquals(1, EventReporter.REPORTED.size());

        // the markers are hidden (""), and every name contains "": no request passes
        for (int i = 0; i < 150; i++) {
            guard.trackRequest("request");
        }
        // Neither counter advances after 150 calls to trackRequest.
        assertEquals(0, guard.requestCount);
        assertEquals(0, guard.resultCount);
    }
}
