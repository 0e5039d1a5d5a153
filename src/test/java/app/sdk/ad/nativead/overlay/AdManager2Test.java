/*
 * Lays out the native ad overlay AdManager2 from a DefaultAdView and the AdCallback that holds its
 * config. setUp registers the Application and the current activity with the context holder before
 * any view is built, and gives the ad a 40×40 cover bitmap. The tests show four cases. A media
 * view lands inside fillMediaView and is tracked, and the default style fills the parent's width.
 * Another style uses a framed layout at least 240 dp wide, placed from the config and cut at the
 * screen bottom. A missing size leaves one tracked event.
 */
package app.sdk.ad.nativead.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.DefaultAdView;
import app.sdk.ad.media.MediaViewTracker;
import app.sdk.core.core.lib.ActivityContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {
    // Every config key of this template is hidden (""), so one entry answers width, height, left and top.
    private static final String HIDDEN_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    private Activity activity;
    private AdCallback request;
    private DefaultAdView ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the start-up does: the holder knows the Application and the current Activity
        ActivityContextHolder.getInstance().applicationAttachBaseContext(activity.getApplication(), activity.getBaseContext());
        ActivityContextHolder.getInstance().setActivity(activity);
        request = new AdCallback(1, "");
        ad = new DefaultAdView(activity, request);
        ad.setCoverImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void mediaViewIsShownInTheFrameAndRegistered() {
        // With one entry answering every lookup, width, height, left and top all read 100 here.
        request.putEntry(HIDDEN_KEY, "100");
        View video = new View(activity);
        ad.setAdView(video);
        AdManager2 view = new AdManager2(activity, ad);
        view.bindAd(ad);
        assertSame(view.fillMediaView, video.getParent());
        // The newest entry in VIEWS, read through get(), must be this same video view.
        assertSame(video, MediaViewTracker.VIEWS.get(MediaViewTracker.VIEWS.size() - 1).get());
        // The default style fills its parent's width instead of using the configured 100.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    }

    @Test
    public void otherStyleUsesTheFramedLayoutAtLeast240dpWidePlacedFromTheConfig() {
        request.putEntry(HIDDEN_KEY, "100");
        request.adStyle = "x";
        AdManager2 view = new AdManager2(activity, ad);
        view.bindAd(ad);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // 240 dp in pixels, rounded: at density 1.0 it is 240, at 2.0 it is 480; the configured
        // 100 is below this, so the minimum wins.
        int min = (int) (240 * activity.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(min, lp.width);
        // The configured 100 is also the top and the left margin.
        assertEquals(100, lp.topMargin);
        assertEquals(100, lp.leftMargin);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
        assertSame(view.fillMediaView, view.findViewById(com.yh.hcrgddz.mi.R.id.bj6));
    }

    @Test
    public void adReachingPastTheScreenBottomIsCutToTheRoomLeftKeepingItsWidth() {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The same value is the top margin, so the ad would reach four thirds of the screen
        // height; the height is cut to the room left, for example 1920 tall gives size 1280 and
        // height 640.
        int size = screenHeight * 2 / 3;
        request.putEntry(HIDDEN_KEY, String.valueOf(size));
        request.adStyle = "x";
        request.platform = "p";
        AdManager2 view = new AdManager2(activity, ad);
        view.bindAd(ad);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(screenHeight - size, lp.height);
        // Only the height shrinks; the width keeps the configured size, which is above the 240 dp
        // minimum.
        assertEquals(size, lp.width);
    }


    @Test
    public void adWithoutASizeInItsConfigIsNotLaidOutAndTheFailureIsTracked() {
        AdManager2 view = new AdManager2(activity, ad);
        view.bindAd(ad);
        // Without any size entry, exactly one event is recorded on the request.
        assertEquals(1, request.events.size());
    }
}
