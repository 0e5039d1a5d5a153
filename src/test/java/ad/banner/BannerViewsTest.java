/*
 * Checks banner views under Robolectric. BannerAdView2, given an empty ad info, inflates a layout,
 * reports failure and still records touch coordinates, while BannerAdView cannot inflate for a
 * template type.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.common.internal.analytics.AdEvent2;
import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class BannerViewsTest {

    // The template layout inflates, but its views are looked up by hidden ids and are not found.
    @Test
    public void templateBanner_withoutImage_failsAfterFindingNoHiddenViews_andRecordsTaps() {
        AreaF.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdView2 view = new BannerAdView2(activity);
        List<String> heard = new ArrayList<>();
        // The listener records each callback name so the test can check which ones fired.
        view.setViewListener(new BannerAdView2.BannerListener() {
            @Override public void onFailed() { heard.add("failed"); }
            @Override public void onClose() { heard.add("close"); }
            @Override public void onShown(BannerAdView2 v) { heard.add("shown"); }
            @Override public void onItemClick(View v, AdEvent2 event) { heard.add("click"); }
        });

        // The BaseAdInfo is empty and has no image, so binding ends in onFailed alone.
        view.bindAd(activity, new BaseAdInfo());

        // One child remains: the inflated template stays attached even though binding failed.
        assertEquals(1, view.getChildCount());
        assertNull(view.getDownLoadView());
        assertEquals(List.of("failed"), heard);
        long t = SystemClock.uptimeMillis();
        // A down at (12,34) and an up at (13,35) go through onInterceptTouchEvent; touchInfo keeps
        // the down x and the up y.
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12, 34, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 13, 35, 0));
        assertEquals(12, view.touchInfo.downX);
        assertEquals(35, view.touchInfo.upY);
    }

    // The plain banner's layout is named by its template type through a hidden resource type: none is found.
    @Test
    public void plainBanner_hiddenLayoutType_cannotInflate() {
        AreaF.start();
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "mimo_banner_template";
        try {
            new BannerAdView(Robolectric.buildActivity(Activity.class).setup().get()).setAdInfo(ad);
            // Reaching this line means setAdInfo found a layout, which the test counts as failure.
            fail();
        } catch (Resources.NotFoundException expected) {
        }
    }
}
