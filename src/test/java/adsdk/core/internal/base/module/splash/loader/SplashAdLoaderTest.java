package adsdk.core.internal.base.module.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import app.core.ads.sdk.lib.download.cache.AdController;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {

    SplashAd.SplashAdListener listener(List<String> heard) {
        return new SplashAd.SplashAdListener() {
            @Override public void onAdLoaded() { heard.add("loaded"); }
            @Override public void onAdLoadFailed(int code, String message) { heard.add("failed " + code); }
        };
    }

    @Test
    public void splashFromTheAdServer_loadsItsImage_andShowsIt() throws Exception {
        Application app = AreaF.start();
        // the resource cache the splash image goes through, as the ad SDK's start builds it
        AdController.progressText = null;
        AdController.init(app);
        try (AreaF.Server server = new AreaF.Server()) {
            server.bodies.put("/splash.png", AreaF.png());
            server.bodies.put("/ad", ("{\"code\":0,\"ads\":[{\"id\":1,\"assetImageUrl\":\""
                    + server.url("/splash.png") + "\"}]}").getBytes());
            AdRequestManager.serverUrl = server.url("/ad");
            FrameLayout container = new FrameLayout(app);
            List<String> heard = new ArrayList<>();

            new SplashAdLoader().load(container, "splash-tag", listener(heard));

            AreaF.await(() -> container.getChildCount() == 1, 5000);
            assertEquals(List.of("loaded"), heard);
            assertTrue(container.getChildAt(0) instanceof ImageView);
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }

    @Test
    public void noAdFromTheServer_failsWith2001() throws Exception {
        Application app = AreaF.start();
        try (AreaF.Server server = new AreaF.Server()) {
            server.bodies.put("/ad", "{\"code\":0,\"ads\":[]}".getBytes());
            AdRequestManager.serverUrl = server.url("/ad");
            List<String> heard = new ArrayList<>();

            new SplashAdLoader().load(new FrameLayout(app), "splash-tag", listener(heard));

            AreaF.await(() -> !heard.isEmpty(), 5000);
            assertEquals(List.of("failed 2001"), heard);
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }
}
