/*
 * Runs the mediation layer's handlers: EmptyHolder, which waits for MiMoSdkInitializer before
 * opening a pending ad, the initializer's retry after a failed start, and the interstitial
 * (CacheConfig), reward video (RewardVideoManager) and banner (AdTracker) handlers. Each test
 * reports through host, an AdShowListener that adds containers to the activity's content and
 * appends callback names to heard, so callback order can be compared. setUp clears
 * EmptyHolder.bottomLayoutId and the initializer singleton, so each test starts uninitialized.
 */
package ads.feed.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;
import adsdk.AreaF;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import app.core.ads.sdk.lib.download.cache.AdController;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    Activity activity;
    ViewGroup content;
    final List<String> heard = new ArrayList<>();

    /**
     * Every callback records one word. Both addView and setContainer put the container into the
     * content view, so a test can count children whichever one a handler calls.
     */
    final AdShowListener host = new AdShowListener() {
        @Override public Activity getActivity() { return activity; }
        @Override public void addView(FrameLayout container, String tag) { content.addView(container); }
        @Override public void setContainer(FrameLayout container, String tag) { content.addView(container); }
        @Override public void onLoaded() { heard.add("loaded"); }
        @Override public void onShown() { heard.add("shown"); }
        @Override public void onClick() { heard.add("click"); }
        @Override public void onReward() { heard.add("reward"); }
        @Override public void onClose() { heard.add("close"); }
        @Override public void onFailed(String step, String code, String message) { heard.add("failed"); }
    };

    @Before
    public void setUp() {
        AreaF.start();
        EmptyHolder.bottomLayoutId = null;
        MiMoSdkInitializer.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Builds a request from just a placement and a numeric id; the id is stored as its decimal
     * string, e.g. 9 as "9".
     */
    static DiskCache ad(String placement, int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DiskCache.KEY_PLACEMENT, placement);
        params.put(DiskCache.KEY_ID, String.valueOf(id));
        return new DiskCache(params);
    }

    /**
     * Runs every task already queued on the main looper, letting posted init and load work finish
     * before the assertions.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedSdkInit_doesNotOpenThePendingAd() {
        DiskCache pending = ad("", 4);

        // The pending ad is handed over before the SDK is up. Once the queue drains, the
        // initializer reports not initialized, so the ad stays idle and no view is added.
        EmptyHolder.getInstance().loadAd(pending, Base64DecryptUtils.decrypt(new byte[]{}, 141));
        idle();

        assertFalse(MiMoSdkInitializer.getInstance().isInitialized());
        assertEquals(DiskCache.STATE_IDLE, pending.getState());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void configuredSplash_askedBeforeTheSdkIsUp_isOpenedOnceItIs() {
        EmptyHolder holder = EmptyHolder.getInstance();
        // Loading with a config starts initialization itself. Once it completes the splash is
        // opened, leaving topLayoutId set to the same object that the MAX_RETRIES field's manager
        // holds as cacheStore.
        holder.loadAdWithConfig("ssp", "app", "adx", Base64DecryptUtils.decrypt(new byte[]{}, 141));
        idle();

        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertNotNull(holder.topLayoutId);
        assertSame(holder.topLayoutId, holder.MAX_RETRIES.manager.cacheStore);
    }

    @Test
    public void sdkInit_failedOnce_succeedsOnTheNextCall() {
        // The first call fails, as the test name states. The second, given an app id and a
        // callback, initializes, and onSuccess fires once after the looper drains.
        MiMoSdkInitializer.getInstance().initSdk("", null);
        MiMoSdkInitializer.getInstance().initSdk("app", new MiMoSdkInitializer.LayoutKeyGuard() {
            @Override public void onSuccess() { heard.add("up"); }
        });
        idle();

        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertEquals(List.of("up"), heard);
    }

    // the ad type names are hidden, so no type reaches a handler
    @Test
    public void preparedAd_hiddenTypeNames_reachNoHandler() {
        MiMoSdkInitializer.getInstance().initSdk("app", null);
        HashMap<String, String> params = new HashMap<>();
        params.put(DiskCache.KEY_TYPE, "interstitial");
        DiskCache typed = new DiskCache(params);

        EmptyHolder.getInstance().reportAd(typed);

        assertEquals(DiskCache.STATE_IDLE, typed.getState());
    }

    @Test
    public void interstitial_loadsShowsAndRewardsOnClose() {
        MiMoSdkInitializer.getInstance().initSdk("app", null);
        CacheConfig handler = new CacheConfig();
        DiskCache inter = ad("inter-slot", 9);

        // prepare loads synchronously: the state is already loaded on return, with no looper idle
        // in between.
        handler.prepare(inter);
        assertEquals(DiskCache.STATE_LOADED, inter.getState());
        handler.showAd(inter, host);
        // Half a second of main-looper time lets the shown callback and delayed work run before
        // the ad held under id 9 is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        handler.manager.ads.get(9).close();

        // The interstitial reports its reward on close, just before the close callback.
        assertEquals(List.of("shown", "reward", "close"), heard);
    }

    @Test
    public void rewardVideo_grantsTheRewardOnlyWhenWatched() {
        MiMoSdkInitializer.getInstance().initSdk("app", null);
        RewardVideoManager videos = new RewardVideoManager();
        DiskCache watched = ad("video-slot", 1), skipped = ad("video-slot", 2);
        // the video manager does not use its navigator: the requests carry their listener
        watched.setListener(host);
        skipped.setListener(host);

        // loadAd reports "loaded" through the request's own listener and stores the ad under its
        // numeric id, read back below as ads.get(1).
        videos.loadAd(watched);
        videos.show(watched, host);
        MMRewardVideoAd ad = videos.ads.get(1);
        // finishVideo marks the video watched, so closing grants the reward before the close
        // callback.
        ad.finishVideo();
        ad.close();
        assertEquals(List.of("loaded", "shown", "reward", "close"), heard);

        heard.clear();
        videos.loadAd(skipped);
        videos.show(skipped, host);
        // Closing without finishing reports "failed" in place of "reward", still followed by
        // "close".
        videos.ads.get(2).close();
        assertEquals(List.of("loaded", "shown", "failed", "close"), heard);
    }

    // the dispatcher's banner handler -> the mediation SDK -> the ad SDK's banner front -> its controller (ad server,
    // image cache) -> its template presenter -> the banner view, whose picture view is found under a hidden view id
    @Test
    public void banner_loadsThroughTheAdSdksBannerFront_untilTheBannerViewsHiddenPictureIdLeavesItsImageNoView()
            throws Exception {
        AdController.progressText = null;
        AdController.init(activity.getApplication());
        MiMoSdkInitializer.getInstance().initSdk("app", null);
        AdTracker handler = new AdTracker();
        handler.init();
        DiskCache banner = ad("banner-slot", 5);
        banner.setListener(host);
        // The loopback server answers /ad with one TEMPLATE_1 ad whose image URL points back at
        // /banner.png on the same server. AdRequestManager.serverUrl is aimed at it and reset in
        // finally, so later tests do not reach this closed server.
        try (AreaF.Server server = new AreaF.Server()) {
            server.bodies.put("/banner.png", AreaF.png());
            server.bodies.put("/ad", ("{\"code\":0,\"ads\":[{\"id\":2,\"templateType\":\"TEMPLATE_1\",\"assetImageUrl\":\""
                    + server.url("/banner.png") + "\"}]}").getBytes());
            AdRequestManager.serverUrl = server.url("/ad");

            handler.showAd(banner, host);
            // The await condition is never true. The IllegalArgumentException thrown by a
            // main-looper task during await's idle escapes before the 5 second timeout, and the
            // frame at depth 2 of its trace must lie in a BannerAdView2 inner class.
            IllegalArgumentException noView = assertThrows(IllegalArgumentException.class,
                    () -> AreaF.await(() -> false, 5000));
            assertEquals("ad.banner.BannerAdView2$2$1", noView.getStackTrace()[2].getClassName());
            // Each path was fetched exactly once: one ad request and one image download.
            assertEquals(1, (int) server.hits.get("/ad"));
            assertEquals(1, (int) server.hits.get("/banner.png"));
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }
}
