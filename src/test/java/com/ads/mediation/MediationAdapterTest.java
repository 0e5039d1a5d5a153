package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.feed.mediation.EmptyHolder;
import ads.feed.mediation.MiMoSdkInitializer;
import adsdk.AreaF;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.core.AdManager3;
import app.ad.nativead.manager.AdLoader;
import app.ad.nativead.manager.Navigator;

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
        AreaF.start();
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

    // native-ad manager -> its MediationAdapter -> dispatcher -> SDK init -> splash handler -> stand-in splash
    @Test
    public void adapterOfTheNativeAdManager_startsTheMediationSdk_andOpensASplash() {
        MediationAdapter adapter = adapterOf(new AdManager3());
        AdCallback request = splashRequest(7);
        request.setListener(host);

        adapter.loadAD(request);
        assertSame(request, EmptyHolder.getInstance().messageView.get("7"));

        adapter.loadAdSource(new AdLoader("mediation-app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertTrue(EmptyHolder.getInstance().messageView.isEmpty());

        adapter.openSplash(request, Base64DecryptUtils.decrypt(new byte[]{}, 141));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(List.of("shown"), heard);
        assertEquals(1, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("shown", "close"), heard);
        assertEquals(0, content.getChildCount());
    }

    // a splash asked for before the SDK is up waits for its init (started with the request's placement)
    @Test
    public void pendingSplash_opensOnceTheSdkIsUp_unlessItTimedOut() {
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
        adapter.openSplash(request, Base64DecryptUtils.decrypt(new byte[]{}, 141));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), heard);
    }
}
