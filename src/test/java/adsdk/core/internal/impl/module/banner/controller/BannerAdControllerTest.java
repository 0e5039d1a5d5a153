package adsdk.core.internal.impl.module.banner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import app.core.ads.sdk.lib.download.cache.AdController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    final List<String> heard = new ArrayList<>();

    BannerAd.BannerInteractionListener interaction() {
        return new BannerAd.BannerInteractionListener() {
            @Override public void onAdClick() { heard.add("click"); }
            @Override public void onAdDismiss() { heard.add("dismiss"); }
            @Override public void onAdShow() { heard.add("show"); }
            @Override public void onRenderFail(int code, String message) { heard.add("renderFail " + code); }
            @Override public void onRenderSuccess() { heard.add("rendered"); }
        };
    }

    @Test
    public void bannerFromTheAdServer_loads_thenItsTemplateViewFindsNoHiddenViews() throws Exception {
        // the ad SDK's start: its context, then the resource cache the banner's image goes through
        AdController.progressText = null;
        AdController.init(AreaF.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (AreaF.Server server = new AreaF.Server()) {
            server.bodies.put("/banner.png", AreaF.png());
            server.bodies.put("/ad", ("{\"code\":0,\"ads\":[{\"id\":2,\"templateType\":\"TEMPLATE_1\",\"assetImageUrl\":\""
                    + server.url("/banner.png") + "\"}]}").getBytes());
            AdRequestManager.serverUrl = server.url("/ad");
            BannerAdController controller = new BannerAdController();

            controller.loadBannerAd("banner-tag", new BannerAd.BannerLoadListener() {
                @Override public void onBannerAdLoadSuccess() { heard.add("loaded"); }
                @Override public void onAdLoadFailed(int code, String message) { heard.add("failed " + code); }
            });
            AreaF.await(() -> !heard.isEmpty(), 5000);
            assertEquals(List.of("loaded"), heard);
            assertTrue(controller.cancelListener.getImgLocalPath() != null);

            // shown without its image, the template view reports a render failure
            controller.cancelListener.setImgLocalPath(null);
            controller.showBanner(activity, new FrameLayout(activity), 1f, interaction());
            AreaF.await(() -> heard.size() == 2, 3000);
            assertEquals("renderFail 3000", heard.get(1));
            controller.stopRefresh();
        } finally {
            AdRequestManager.serverUrl = null;
        }
    }

    @Test
    public void refreshTask_keepsRefreshingWhileRoundsRemain() {
        AreaF.start();
        BannerAdController controller = new BannerAdController();
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "TEMPLATE_2";
        ad.refreshInterval = 1000;
        ad.circulationMaxTime = 3;
        controller.cancelListener = ad;
        controller.contentContainer = controller.new ListenerWrapper(interaction());

        controller.contentContainer.onAdShow();
        assertTrue(controller.handler.hasCallbacks(controller.closeButton2));
        controller.closeButton2.run();

        assertTrue(controller.handler.hasCallbacks(controller.closeButton2));
        assertEquals(3, controller.descriptionView);
    }
}
