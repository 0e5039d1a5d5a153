/*
 * Runs the template ad path in Robolectric. A local AreaF.Server answers the ad request with one
 * ad, TemplateAd loads it and shows it in the container as a TemplateWebView. The test then calls
 * the page's JavaScript interface object directly, as the page's script would. Listener callbacks
 * go into heard and tracked actions into Tracker.TRACKED, which the test waits on by count. A
 * second test expects an empty H5 template or a null ad to report render failure 3008 and to add
 * no view.
 */
package renbezo.platform.core.ads.internal.template.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.template.web.TemplateWebView;
import adsdk.AreaF;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import adsdk.core.internal.common.support.store.AdInfoStore;
import sdk.app.core.base.lib.widget.LayoutKeyGuard;

@RunWith(RobolectricTestRunner.class)
public class TemplatePresenterTest {
    Activity activity;
    FrameLayout container;
    BaseAdInfo ad;
    final List<String> heard = new ArrayList<>();

    final TemplateAd.TemplateAdInteractionListener listener = new TemplateAd.TemplateAdInteractionListener() {
        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onAdClick() { heard.add("click"); }
        @Override public void onAdDismissed() { heard.add("dismissed"); }
        @Override public void onAdRenderFailed(int code, String message) { heard.add("renderFailed " + code); }
    };

    @Before
    public void setUp() {
        AreaF.start();
        // TRACKED is static, so it is cleared here; the count-based waits below then start from
        // zero.
        Tracker.TRACKED.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The second test uses this ad as built here. The load test replaces ad with the instance
        // produced from the server response.
        ad = new BaseAdInfo();
        ad.id = 12;
        ad.h5Template = "<html><body>ad</body></html>";
        ad.appPrivacy = "http://127.0.0.1/privacy";
        ad.clickMonitorUrls = List.of("http://127.0.0.1/click");
    }

    List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        for (Object a : Tracker.TRACKED.toArray()) {
            events.add(((AdAction) a).event);
        }
        return events;
    }

    // the ad SDK's template front loads the ad from the ad server and shows its H5 template in the container through
    // the presenter; the page's script calls (through the JS bridge) click, privacy, close
    @Test
    public void templateAd_loadsFromTheAdServer_showsItsH5Template_andItsPageReportsClickPrivacyAndClose() throws Exception {
        TemplateAd templateAd = new TemplateAd();
        try (AreaF.Server server = new AreaF.Server()) {
            // The response mirrors the ad built in setUp: code 0 and a single ad with id 12, the
            // same H5 template, privacy link and click monitor, so the assertions hold for the
            // loaded ad.
            server.bodies.put("/ad", ("{\"code\":0,\"ads\":[{\"id\":12,\"h5Template\":\"<html><body>ad</body></html>\","
                    + "\"appPrivacy\":\"http://127.0.0.1/privacy\",\"clickMonitorUrls\":[\"http://127.0.0.1/click\"]}]}").getBytes());
            // serverUrl is static. It points at the local server only for the load and is reset to
            // null in finally, even when the wait fails, so it does not carry into other tests.
            AdRequestManager.serverUrl = server.url("/ad");
            templateAd.load("template-tag", new TemplateAd.TemplateAdLoadListener() {
                @Override public void onAdLoaded() { heard.add("loaded"); }
                @Override public void onAdLoadFailed(int code, String message) { heard.add("loadFailed " + code); }
            });
            // Waits up to 5 s for either load callback. The server closes when the try block ends,
            // so the load has to finish inside this wait.
            AreaF.await(() -> !heard.isEmpty(), 5000);
        } finally {
            AdRequestManager.serverUrl = null;
        }
        // Takes the ad instance TemplateAd kept from the response, so the AdInfoStore check at the
        // end can compare identity with it.
        ad = templateAd.adInfo;
        templateAd.show(container, listener);

        // show is expected to place a TemplateWebView at index 0 of the container.
        TemplateWebView view = (TemplateWebView) container.getChildAt(0);
        // The interface object is looked up under the name the page's script uses and cast to
        // LayoutKeyGuard, whose methods the test calls as the script would.
        LayoutKeyGuard page = (LayoutKeyGuard) shadowOf(view.webView).getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 38));
        // The VIEW action is awaited first, so the click and close are tracked after it in that
        // order.
        AreaF.await(() -> Tracker.TRACKED.size() == 1, 3000);
        page.onClick("TYPE_BUTTON");
        AreaF.await(() -> Tracker.TRACKED.size() == 2, 3000);
        // clickAppPrivacy adds no tracked action and no listener callback, so only onClose raises
        // the count to 3. The privacy click shows up only as a started activity.
        page.clickAppPrivacy();
        page.onClose();
        AreaF.await(() -> Tracker.TRACKED.size() == 3, 3000);

        assertEquals(List.of("loaded", "show", "click", "dismissed"), heard);
        assertEquals(List.of("VIEW", "CLICK", "CLOSE"), trackedEvents());
        assertEquals(List.of("http://127.0.0.1/click"), ((AdAction) Tracker.TRACKED.get(1)).monitors);
        assertEquals(0, container.getChildCount());
        // The privacy click is expected to start WebViewActivity, which is read back from the
        // activity's queue of started intents.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Loading is expected to store the ad in AdInfoStore under its id as a long, as the same
        // instance that show used.
        assertSame(ad, AdInfoStore.STORE.get(12L));
    }

    @Test
    public void adWithoutH5TemplateOrWithoutAnAd_failsToRender() {
        ad.h5Template = "";
        // Both calls share one container. Each is expected to report 3008 once and neither to add
        // a view.
        new ActivityContextHolder().show(ad, container, listener);
        new ActivityContextHolder().show(null, container, listener);

        assertEquals(List.of("renderFailed 3008", "renderFailed 3008"), heard);
        assertEquals(0, container.getChildCount());
    }
}
