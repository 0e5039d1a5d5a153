/*
 * Checks three overlay templates from this package, AdManager3, AdSource and LayoutKeyGuard,
 * against one DefaultAdView. The ad has a title, label, button text, a cover bitmap and a bind
 * task that records each view it receives. A shared helper binds a template, attaches it to a
 * fresh content host and verifies both where the image sits and that the bind task ran. The last
 * test follows the banner's close button through to the retry task.
 */
package app.ad.nativead.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yh.hcrgddz.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.AdLoader;
import app.ad.nativead.view.DefaultAdView;

@RunWith(RobolectricTestRunner.class)
public class OverlayTemplatesTest {
    private Activity activity;
    private AdCallback request;
    private DefaultAdView ad;
    /**
     * Each bind appends to this list; the helper reads only the last element, so templates built
     * earlier in the same test do not interfere.
     */
    private final List<View> bound = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        request = new AdCallback(1, "");
        ad = new DefaultAdView(activity, request);
        ad.setTitle("T");
        ad.setLabel("D");
        ad.setButtonText("B");
        ad.setCoverImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        ad.setBindTask(new AdLoader.Binder() {
            @Override
            public void refreshLayout(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams lp) {
                bound.add(view);
            }
        });
    }

    /**
     * bindAd runs before the template is attached, and each call sets a new host as the activity
     * content so every template is checked on its own. The mediaId argument differs per template
     * because each layout uses a different id for its media frame.
     */
    private void showAndCheck(app.ad.nativead.view.widget.LayoutKeyGuard view, int mediaId) {
        view.bindAd(ad);
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        host.addView(view);
        View image = view.findViewById(R.id.xwx);
        // The template's simple class name is the failure message, so a failure names the template
        // that lacked the image.
        assertNotNull(view.getClass().getSimpleName(), image);
        assertSame(view.findViewById(mediaId), image.getParent());
        assertSame(view, bound.get(bound.size() - 1));
    }

    @Test
    public void eachTemplatePutsTheAdImageInItsMediaFrameAndHandsItselfToTheBindTask() {
        // The feed template keeps its title and description in a separate bottom view, reached
        // through getBottomView.
        AdManager3 feed = new AdManager3(activity, ad);
        showAndCheck(feed, R.id.too);
        assertEquals("T", ((TextView) feed.getBottomView().findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("D", ((TextView) feed.getBottomView().findViewById(R.id.tv_desc)).getText().toString());

        // The banner shows the title, button text and label in three separate text views.
        AdSource banner = new AdSource(activity, ad);
        showAndCheck(banner, R.id.bj6);
        assertEquals("T", ((TextView) banner.findViewById(R.id.px9)).getText().toString());
        assertEquals("B", ((TextView) banner.findViewById(R.id.k_a)).getText().toString());
        assertEquals("D", ((TextView) banner.findViewById(R.id.vu5)).getText().toString());

        // The rectangles come from a config entry whose key is hidden (""); "{}" keeps the default frame
        request.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 68), "{}");
        // The frame is created only after the entry is stored on the request; the extra irf view
        // is then expected in the built frame.
        LayoutKeyGuard frame = new LayoutKeyGuard(activity, ad);
        showAndCheck(frame, R.id.bj6);
        assertNotNull(frame.findViewById(R.id.irf));
    }

    @Test
    public void closingTheBannerRemovesItAndStartsTheNextRequest() {
        // A one-element array lets the anonymous retry task increment a counter the test reads.
        final int[] retries = {0};
        request.setRetryTask(new AdCallback.Task() {
            @Override
            public void execute() {
                retries[0]++;
            }
        });
        AdSource banner = new AdSource(activity, ad);
        banner.bindAd(ad);
        FrameLayout host = new FrameLayout(activity);
        host.addView(banner);
        banner.findViewById(R.id.f49).performClick();
        assertEquals(0, host.getChildCount());
        assertEquals(1, retries[0]);
        assertTrue(banner.topLayoutId == null);
    }
}
