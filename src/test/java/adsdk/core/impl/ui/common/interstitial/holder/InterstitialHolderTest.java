/*
 * Verifies when the interstitial video holder allows a skip and which callbacks follow the end of
 * the video. Each listener from callback() appends a label to the shared calls list, and the final
 * assertion reads the order of those labels. The holder is configured through a BaseAdInfo with
 * rewardAutoSkip on and skipMode 1, and the countdown TextView is set by hand before any progress
 * is reported.
 */
package adsdk.core.impl.ui.common.interstitial.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHolderTest {
    /**
     * This list is shared by every listener that callback() returns, and the order of its entries
     * is what the last assertion compares.
     */
    final List<String> calls = new ArrayList<>();

    InterstitialVideoView.d_2 callback() {
        return new InterstitialVideoView.d_2() {
            @Override public void a(View v) { calls.add("a(view)"); }
            @Override public void a() { calls.add("a()"); }
            @Override public void onVideoStart() { calls.add("start"); }
            // Resume and pause record nothing, so they cannot change the expected sequence.
            @Override public void onVideoResume() { }
            @Override public void onVideoPause() { }
            @Override public void onVideoEnd() { calls.add("end"); }
        };
    }

    // the holder's views come from a hidden layout, so the countdown view is handed in here
    @Test
    public void skipIsOfferedAfterFiveSeconds_andAnEndedVideoAutoSkips() {
        Application app = AreaF.start();
        BaseAdInfo info = new BaseAdInfo();
        // Auto-skip is switched on so that ending the video is expected to add the a(view)
        // callback after end.
        info.rewardAutoSkip = true;
        info.skipMode = 1;
        EmptyHolder holder = new EmptyHolder(app, new InterstitialVideoView(app), info);
        holder.setListener(callback());
        holder.confirmButton = new TextView(app);

        holder.onVideoStart();
        // At 3000 of 30000 the label should read 27, which is (30000 − 3000) / 1000, and skip is
        // still refused. At 6000 the five-second mark from the test name has passed.
        holder.a(3000, 30000);
        assertFalse(holder.canSkip());
        assertEquals("27", holder.confirmButton.getText().toString());
        holder.a(6000, 30000);
        assertTrue(holder.canSkip());

        holder.onVideoEnd();
        // start comes from onVideoStart and end from onVideoEnd, and a(view) follows because
        // rewardAutoSkip is set; a() must not appear at all.
        assertEquals(List.of("start", "end", "a(view)"), calls);
    }
}
