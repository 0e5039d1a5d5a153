/*
 * Tests two parts of the banner controller: the refresh task posted on its handler, and the
 * listeners it registers with the image loader for a refreshed ad's image. The tests set the
 * controller's fields directly (current ad and listener wrapper) instead of loading an ad. The
 * image test compares the loader's listener collection before and after each load.
 */
package adsdk.core.internal.impl.module.banner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.AreaF;
import app.core.ads.sdk.lib.download.cache.AdController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    /**
     * Records the interaction callbacks passed through the wrapper; the assertions here check
     * controller state, not this list.
     */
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
    public void refreshTask_keepsRefreshingWhileRoundsRemain() {
        AreaF.start();
        BannerAdController controller = new BannerAdController();
        BaseAdInfo ad = new BaseAdInfo();
        // These three values configure the refresh, and the test then expects onAdShow to post the
        // refresh task on the handler.
        ad.templateType = "TEMPLATE_2";
        ad.refreshInterval = 1000;
        ad.circulationMaxTime = 3;
        controller.currentAd = ad;
        controller.listenerWrapper = controller.new ListenerWrapper(interaction());

        controller.listenerWrapper.onAdShow();
        assertTrue(controller.handler.hasCallbacks(controller.refreshTask));
        // Running the task by hand stands for one round without waiting out the 1000 ms interval.
        controller.refreshTask.run();

        assertTrue(controller.handler.hasCallbacks(controller.refreshTask));
        // After one manual run the task is posted again, and refreshesLeft reads 3, the same as
        // circulationMaxTime.
        assertEquals(3, controller.refreshesLeft);
    }

    @Test
    public void refreshImageListener_leavesTheLoaderOnceItsImageHasLoadedOrFailed() {
        AdController.init(AreaF.start());
        BannerAdController controller = new BannerAdController();
        controller.currentAd = new BaseAdInfo();
        // The same check runs twice, once completing the image with success and once with failure.
        for (boolean loaded : new boolean[]{true, false}) {
            // The snapshot is taken before loading so that only listeners added by
            // loadRefreshImage are called below.
            List<Object> before = List.of(controller.imageLoader.confirmButton.toArray());
            BaseAdInfo refreshed = new BaseAdInfo();
            // The test completes each new listener itself through onLoaded or onFailed, so the
            // outcome does not depend on this address answering.
            refreshed.assetImageUrl = "http://127.0.0.1:9/refresh.png";
            controller.loadRefreshImage(refreshed);
            for (Object listener : controller.imageLoader.confirmButton.toArray()) {
                if (before.contains(listener)) continue;
                if (loaded) {
                    ((AdController.ActivityContextHolder) listener).onLoaded(refreshed.assetImageUrl);
                } else {
                    ((AdController.ActivityContextHolder) listener).onFailed(refreshed.assetImageUrl);
                }
            }
            // A collection equal to the snapshot means each new listener left the loader after its
            // callback.
            assertEquals(before, List.of(controller.imageLoader.confirmButton.toArray()));
        }
    }
}
