/*
 * Drives ActivityContextHolder, which binds an ad view to a NativeAd interaction listener, through
 * a click and an impression. A click must reach the listener and also add a CLICK action to the
 * Tracker. The impression arrives only after the main looper has been run forward while the view
 * stays on screen, and a VIEW action follows it. Background reporting is waited on with
 * AreaF.await.
 */
package ads.core.core.core.core.nativead.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class NativeAdHolderTest {

    /**
     * Scans a snapshot from toArray rather than the live collection, looking for an AdAction with
     * the given event name.
     */
    boolean tracked(String event) {
        for (Object a : Tracker.TRACKED.toArray()) {
            if (a instanceof AdAction && event.equals(((AdAction) a).event)) {
                return true;
            }
        }
        return false;
    }

    // the impression comes once the view stayed half visible for a second
    @Test
    public void attachedAd_reportsClick_andItsImpressionAfterStayingVisible() {
        AreaF.start();
        Tracker.TRACKED.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View adView = new View(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(adView, new FrameLayout.LayoutParams(200, 100));
        // Runs the pending layout pass so the view has bounds before the holder checks it.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric leaves the window's visibility at GONE: show it as the window manager does
        ReflectionHelpers.setField(ReflectionHelpers.getField(adView, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        List<String> heard = new ArrayList<>();
        ActivityContextHolder holder = new ActivityContextHolder();
        holder.setAdInfo(new BaseAdInfo());
        holder.attach(adView, new NativeAd.NativeAdInteractionListener() {
            @Override public void onAdClick() { heard.add("click"); }
            @Override public void onAdShow() { heard.add("show"); }
        });

        adView.performClick();
        // The click is reported asynchronously, so the test polls for the CLICK action for up to 3
        // seconds.
        AreaF.await(() -> tracked("CLICK"), 3000);
        // Each of at most 20 rounds advances the main looper by 200 ms of clock time and sleeps
        // 100 ms of real time, so delayed visibility checks can fire and background work can
        // finish; the loop stops as soon as "show" is heard.
        for (int i = 0; i < 20 && !heard.contains("show"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }

        assertEquals(List.of("click", "show"), heard);
        AreaF.await(() -> tracked("VIEW"), 3000);
        // Attaching records the view's activity on the ad info as its launch activity.
        assertSame(activity, holder.adInfo.getLaunchActivity());
        holder.release();
    }
}
