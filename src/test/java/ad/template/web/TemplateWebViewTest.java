/*
 * Checks two template views. TemplateWebView loads HTML into its own WebView and exposes a
 * JavaScript bridge object whose calls are forwarded to the TemplateUIController.AdListener set on
 * it. TemplateVideoView cannot find its layout when constructed. The web test attaches the view to
 * an activity's content so that detaching it can be observed.
 */
package ad.template.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.template.view.TemplateVideoView;
import adsdk.AreaF;
import sdk.app.core.base.lib.widget.LayoutKeyGuard;
import sdkcore.module.common.base.impl.render.bridge.TemplateUIController;

@RunWith(RobolectricTestRunner.class)
public class TemplateWebViewTest {

    @Test
    public void h5Template_isLoadedWithItsBridge_andTheWebViewGoesWithTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateWebView view = new TemplateWebView(activity);
        List<String> heard = new ArrayList<>();
        view.setTemplateUIControllerAdListener(new TemplateUIController.AdListener() {
            @Override public void onClose() { heard.add("close"); }
            @Override public void onClick(String area) { heard.add("click " + area); }
            @Override public void onPrivacy() { heard.add("privacy"); }
            @Override public void onPermission() { heard.add("permission"); }
        });
        // Attaching to the activity's window matters: the last assertion shows the view drops its
        // WebView once removed from this root.
        FrameLayout root = activity.findViewById(android.R.id.content);
        root.addView(view);

        view.loadHtml("<html><body>ad</body></html>");
        // The bridge is fetched from the WebView shadow under the interface name the view
        // registered and is called as page script would; onClick passes its area string to the
        // listener unchanged.
        LayoutKeyGuard bridge = (LayoutKeyGuard) shadowOf(view.webView).getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 38));
        bridge.onClick("TYPE_BUTTON");
        bridge.onClose();

        // loadHtml goes through loadDataWithBaseURL, and the data string arrives unchanged.
        assertEquals("<html><body>ad</body></html>", shadowOf(view.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(List.of("click TYPE_BUTTON", "close"), heard);
        root.removeView(view);
        assertNull(view.webView);
    }

    @Test
    public void templateVideo_hiddenLayoutName_cannotInflate() {
        AreaF.start();
        // The constructor itself must throw Resources.NotFoundException; the AssertionError runs
        // only if it does not, and the Resources catch does not swallow it.
        try {
            new TemplateVideoView(Robolectric.buildActivity(Activity.class).setup().get());
            throw new AssertionError();
        } catch (Resources.NotFoundException expected) {
        }
    }
}
