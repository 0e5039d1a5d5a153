package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.elvatra.DeepLinkActivity;
import com.yyxx.infa.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.feed.mediation.EmptyHolder;
import ads.feed.mediation.MiMoSdkInitializer;
import adsdk.AreaF;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.core.AdManager3;
import app.ad.nativead.manager.AdLoader;
import app.ad.nativead.manager.Navigator;
import app.core.ads.sdk.lib.download.cache.AdController;
import app.sdk.core.core.lib.DiskCache;

@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    Activity activity;
    final List<String> heard = new ArrayList<>();

    final Navigator host = new Navigator() {
        @Override public Activity getActivity() { return activity; }
        @Override public void addView(FrameLayout container, String tag) { }
        @Override public void setContainer(FrameLayout container, String tag) { }
        @Override public void onLoaded() { heard.add("loaded"); }
        @Override public void onShown() { heard.add("shown"); }
        @Override public void onClick() { heard.add("click"); }
        @Override public void onReward() { heard.add("reward"); }
        @Override public void onClose() { heard.add("close"); }
        @Override public void onFailed(String step, String code, String message) { heard.add("failed"); }
    };

    @Before
    public void setUp() {
        // the ad SDK's process-wide context and resource cache, rebuilt for this test's Application
        AdController.progressText = null;
        AdController.init(AreaF.start());
        EmptyHolder.bottomLayoutId = null;
        MiMoSdkInitializer.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    MediationAdapter adapterOf(AdManager3 manager) {
        manager.activityOnCreate(activity);
        manager.init();
        return (MediationAdapter) manager.getAdapter(HexDecryptUtils.decrypt(new byte[]{}, 86));
    }

    static AdCallback splashRequest(int id) {
        // the source names are hidden (""), and so is the dispatcher's "open now" message
        AdCallback request = new AdCallback(id, Base64DecryptUtils.decrypt(new byte[]{}, 4));
        request.appId = "splash-slot";
        return request;
    }

    // the start opens the game screen; the host's openSplash on the native-ad manager's adapter goes through the
    // dispatcher, the mediation SDK and the ad SDK's splash to the ad server, and the image comes through the cache
    @Test
    public void openSplash_showsTheAdServersImageOnTheGameScreen_andAnErrorAnswerFails() throws Exception {
        DiskCache.initialized = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent game = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, launch).setup().get()).getNextStartedActivity();
        activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        MediationAdapter adapter = (MediationAdapter) AdManager3.getInstance().getAdapter(HexDecryptUtils.decrypt(new byte[]{}, 86));
        AdCallback request = splashRequest(7);
        request.setListener(host);
        // an ad given before the SDK is up waits in the dispatcher; the ad source's load starts the SDK and hands it on
        adapter.loadAD(request);
        assertSame(request, EmptyHolder.getInstance().messageView.get("7"));
        adapter.loadAdSource(new AdLoader("mediation-app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EmptyHolder.getInstance().messageView.isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        try (AreaF.Server server = new AreaF.Server()) {
            server.bodies.put("/splash.png", AreaF.png());
            server.bodies.put("/ad", ("{\"code\":0,\"ads\":[{\"id\":1,\"assetImageUrl\":\""
                    + server.url("/splash.png") + "\"}]}").getBytes());
            AdRequestManager.serverUrl = server.url("/ad");

            adapter.openSplash(request, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            AreaF.await(() -> heard.contains("shown"), 5000);
            ViewGroup splash = (ViewGroup) content.getChildAt(1);
            AreaF.await(() -> splash.getChildCount() == 1, 3000);
            assertEquals(1, (int) server.hits.get("/splash.png"));
            assertTrue(((ImageView) splash.getChildAt(0)).getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(List.of("shown", "close"), heard);
            assertEquals(1, content.getChildCount());

            server.bodies.put("/ad", "{\"code\":1}".getBytes());
            AdCallback next = splashRequest(8);
            next.setListener(host);
            adapter.openSplash(next, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            AreaF.await(() -> heard.size() == 4, 5000);
            assertEquals(List.of("shown", "close", "failed", "close"), heard);
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }

    // a splash asked for before the SDK is up waits for its init (started with the request's placement)
    @Test
    public void pendingSplash_opensOnceTheSdkIsUp_unlessItTimedOut() throws Exception {
        MediationAdapter adapter = adapterOf(new AdManager3());
        AdCallback request = splashRequest(8);
        request.params.put(AdCallback.KEY_PLACEMENT, "mediation-app");
        request.setListener(host);

        adapter.openSplash(request, Base64DecryptUtils.decrypt(new byte[]{}, 141));
        adapter.clearTimeOutAd(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertNull(EmptyHolder.getInstance().topLayoutId);
        assertEquals(List.of(), heard);

        EmptyHolder.bottomLayoutId = null;
        MiMoSdkInitializer.instance = null;
        try (AreaF.Server server = new AreaF.Server()) {
            AdRequestManager.serverUrl = server.url("/ad");
            adapter.openSplash(request, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            // opened: its request reaches the ad server, which has no ad here
            AreaF.await(() -> !heard.isEmpty(), 5000);
            assertEquals(1, (int) server.hits.get("/ad"));
            assertEquals(List.of("failed", "close"), heard);
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }
}
