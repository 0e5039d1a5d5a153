/*
 * Checks the reward-video countdown overlay under Robolectric. The first test expects binding to a
 * container to throw Resources.NotFoundException because the overlay's layout cannot be found. The
 * second hands the overlay its TextView and ImageView directly. It then drives timed progress, a
 * toggle and the video end, and after each step checks the label, the skip flag and the video
 * object.
 */
package adsdk.core.impl.media.video.reward.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adsdk.AreaF;
import c.a.a.a.a.n.a_2;

@RunWith(RobolectricTestRunner.class)
public class RewardCountdownTest {

    @Test
    public void overlay_hiddenLayoutName_cannotInflate() {
        Application app = AreaF.start();
        EmptyHolder overlay = new EmptyHolder(app, new a_2(app));
        try {
            overlay.bindAd(new FrameLayout(app));
            // fail() runs only if bindAd returns, so the test passes only when the layout lookup
            // throws.
            fail();
        } catch (Resources.NotFoundException expected) {
        }
    }

    // the overlay's views come from a hidden layout, so they are handed in here
    @Test
    public void progress_showsRemainingSeconds_andMuteTogglesTheVideo() {
        Application app = AreaF.start();
        a_2 video = new a_2(app);
        // The video is kept in a local so that, after b(true), the test reads its f field from the
        // same instance the overlay holds.
        video.setAdInfo(new BaseAdInfo());
        EmptyHolder overlay = new EmptyHolder(app, video);
        overlay.confirmButton = new TextView(app);
        overlay.appVersion = new ImageView(app);

        overlay.a(10000, 30000);
        // The expected 20 is (30000 − 10000) / 1000, so the label shows whole seconds left between
        // the two arguments, and skip is still refused at that point.
        assertEquals("20", overlay.confirmButton.getText().toString());
        assertFalse(overlay.isSkipAvailable());

        overlay.b(true);
        assertTrue(video.f);
        assertFalse(overlay.appVersion.isSelected());

        overlay.onVideoEnd();
        // isSkipAvailable turns true only after onVideoEnd, not after any elapsed time checked
        // here.
        assertTrue(overlay.isSkipAvailable());
    }
}
