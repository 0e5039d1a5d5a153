/*
 * Drives the banner controller's template presenter inside a Robolectric activity. setUp binds an
 * ad and a recording listener to a container, and each test hands the presenter a banner view. The
 * tests then change the window's visibility or the container's size while polling the main looper
 * against real time. Listener callbacks collect in heard, and tracked actions collect in
 * Tracker.TRACKED, which the tests wait on by count with AreaF.await rather than asserting at
 * once. Together they expect "show" only once the window is visible and the container has area,
 * and VIEW, CLICK and CLOSE to be tracked in that order.
 */
package renbezo.core.ads.internal.module.banner.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.banner.BannerAdView2;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import adlib.sdk.core.ads.base.widget.ConfigValidator;
import adsdk.AreaF;
import adsdk.core.internal.impl.module.banner.controller.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class BannerPresenterTest {
    Activity activity;
    FrameLayout container;
    BaseAdInfo ad;
    ActivityContextHolder presenter;
    final List<String> heard = new ArrayList<>();

    /**
     * Each callback appends a fixed label, and render failures also carry their code, so a test
     * can compare the exact order of callbacks as one list.
     */
    final BannerAd.BannerInteractionListener listener = new BannerAd.BannerInteractionListener() {
        @Override public void onAdClick() { heard.add("click"); }
        @Override public void onAdDismiss() { heard.add("dismiss"); }
        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onRenderFail(int code, String message) { heard.add("renderFail " + code); }
        @Override public void onRenderSuccess() { heard.add("rendered"); }
    };

    @Before
    public void setUp() {
        AreaF.start();
        // TRACKED is static and would keep entries from earlier tests. It is emptied here so that
        // the size-based waits below count from zero.
        Tracker.TRACKED.clear();
        // setup() takes the activity through create, start and resume, so views added to it become
        // attached to its window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ad = new BaseAdInfo();
        ad.id = 4;
        ad.templateType = "TEMPLATE_1";
        ad.viewMonitorUrls = List.of("http://127.0.0.1/view");
        ad.clickMonitorUrls = List.of("http://127.0.0.1/click");
        // the banner controller's template presenter, with the controller's event pool
        presenter = new BannerAdController().templatePresenter;
        presenter.bind(activity, ad, container, 2f, listener);
        // its template view finds none of its hidden view ids and cannot show an image here: the test reports the
        // view shown as the view does once its image is set
        presenter.mainHandler.removeCallbacksAndMessages(null);
    }

    // Robolectric leaves the window's visibility at GONE: show it as the window manager does
    void showWindow() {
        setWindowVisibility(View.VISIBLE);
    }

    void setWindowVisibility(int visibility) {
        View decor = activity.getWindow().getDecorView();
        // Writes the window visibility into the decor view's AttachInfo by reflection, so
        // getWindowVisibility reports it. The dispatch then delivers onWindowVisibilityChanged
        // down the view tree, keeping the stored state and the callbacks in agreement.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mWindowVisibility", visibility);
        decor.dispatchWindowVisibilityChanged(visibility);
    }

    // the exposure rule runs on wall-clock time (a second of visibility) polled on the main looper
    void waitReal(long millis) {
        // Stops at the deadline or as soon as "show" is heard. Each pass advances looper time by
        // 100 ms to run due tasks and also sleeps 50 ms, so that wall-clock time, which the
        // exposure rule measures, moves on too. A 3000 ms wait therefore makes at most about 60
        // passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !heard.contains("show")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, because swallowing it
                // would cut the wait short without notice.
                throw new AssertionError(e);
            }
        }
    }

    List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        for (Object a : Tracker.TRACKED.toArray()) {
            // Every tracked entry is cast to AdAction, so an entry of any other type fails the
            // test with a ClassCastException.
            events.add(((AdAction) a).event);
        }
        return events;
    }

    @Test
    public void shownBanner_fillsTheContainer_reportsItsExposure_thenClickAndClose() {
        BannerAdView2 view = new BannerAdView2(activity);
        presenter.onShown(view);

        // onShown is expected to put the banner view at index 0 of the container and a
        // ConfigValidator above it at index 1.
        assertSame(view, container.getChildAt(0));
        assertTrue(container.getChildAt(1) instanceof ConfigValidator);
        // The presenter was bound with a scale of 2f, yet after onShown bannerScale is expected to
        // read exactly 1.
        assertEquals(1f, presenter.bannerScale, 0f);
        showWindow();
        // Without showWindow the window stays GONE, and the last test shows that no exposure is
        // then reported during the wait.
        waitReal(3000);
        assertEquals(List.of("rendered", "show"), heard);

        // The single VIEW action is awaited before the click, so the three tracked entries keep
        // the order VIEW, CLICK, CLOSE that is asserted below.
        AreaF.await(() -> Tracker.TRACKED.size() == 1, 3000);
        presenter.onItemClick(view, new AdEvent2());
        AreaF.await(() -> Tracker.TRACKED.size() == 2, 3000);
        presenter.onClose();
        AreaF.await(() -> Tracker.TRACKED.size() == 3, 3000);

        assertEquals(List.of("rendered", "show", "click", "dismiss"), heard);
        assertEquals(List.of("VIEW", "CLICK", "CLOSE"), trackedEvents());
        // Index 1 is the CLICK entry, and it carries only the click monitor URL, not the view URL.
        assertEquals(List.of("http://127.0.0.1/click"), ((AdAction) Tracker.TRACKED.get(1)).monitors);
        // onClose is expected to remove every view from the container, including the banner and
        // the ConfigValidator.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void exposureWaitsWhileTheContainersWindowIsHidden() {
        presenter.onShown(new BannerAdView2(activity));
        showWindow();
        // The window is made visible and then GONE again. The 1300 ms wait is longer than the one
        // second of visibility the rule asks for, so the absence of "show" means hiding the window
        // held exposure back.
        setWindowVisibility(View.GONE);
        waitReal(1300);
        assertEquals(List.of("rendered"), heard);

        showWindow();
        waitReal(3000);
        assertEquals(List.of("rendered", "show"), heard);
    }

    @Test
    public void noExposureWhileTheContainerHasNoVisibleArea() {
        presenter.onShown(new BannerAdView2(activity));
        // Zero-by-zero layout params leave the container with no visible area, even though its
        // window is shown.
        container.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        showWindow();
        waitReal(1500);
        assertEquals(List.of("rendered"), heard);
    }
}
