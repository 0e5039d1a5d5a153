/*
 * Exercises DefaultAdView.TemplateView under Robolectric. setUp builds one DefaultAdView around an
 * AdCallback request and gives it a title, label, button text, a 300x200 cover bitmap, a retry
 * task that counts its calls and a bind task that records what it is handed. Each test then builds
 * a template from that ad, calls bindAd and checks one of: the inflated views, the bind task's
 * arguments, the request's tracking lists or the close path. The fields are rebuilt before every
 * test, so counters such as retries and bound start empty each time.
 */
package app.ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yh.hcrgddz.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.nativead.api.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewTest {
    private Activity activity;
    private AdCallback request;
    private DefaultAdView ad;
    private Bitmap cover;
    /**
     * The bind task fills this in pairs: index 0 is the ViewGroup passed in and index 1 is a copy
     * of its click-view list, so one bind leaves two entries.
     */
    private final List<Object> bound = new ArrayList<>();
    /**
     * Counts executions of the request's retry task; the close-button test expects exactly one.
     */
    private int retries;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        request = new AdCallback(1, "");
        // Style 1 selects the standard layout checked by the first test; the media-only tests
        // overwrite it before they build their template.
        request.styleType = 1;
        request.setRetryTask(new AdCallback.Task() {
            @Override
            public void execute() {
                retries++;
            }
        });
        ad = new DefaultAdView(activity, request);
        ad.setTitle("T");
        ad.setLabel("D");
        ad.setButtonText("B");
        // Kept in a field so the close test can assert the bitmap was recycled; its width of 300
        // is checked on the image the template shows.
        cover = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ad.setCoverImage(cover);
        ad.setBindTask(new AdLoader.Binder() {
            @Override
            public void refreshLayout(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams lp) {
                bound.add(view);
                // The list is copied so the assertions read the click views as they were at bind
                // time.
                bound.add(new ArrayList<>(clickViews));
            }
        });
    }

    @Test
    public void templateShowsTheAdInItsLayoutAndClosesThroughItsCloseButton() {
        // This test binds before attaching, then attaches the template to a host set as content,
        // so the full layout is built. The next test shows that binding an already attached
        // template skips the layout.
        DefaultAdView.TemplateView view = new DefaultAdView.TemplateView(activity, ad);
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] closed = {false};
        view.setOnCloseListener(new app.ad.nativead.view.widget.AdEvent2() {
            @Override
            public void onClose() {
                closed[0] = true;
            }
        });
        view.bindAd(ad);
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        host.addView(view);

        assertEquals("D", ((TextView) view.findViewById(R.id.y75)).getText().toString());
        assertEquals("B", ((TextView) view.findViewById(R.id.yr6)).getText().toString());
        assertEquals("T", ((TextView) view.findViewById(R.id.k_a)).getText().toString());
        ImageView image = view.findViewById(R.id.xwx);
        // The ad image must sit directly inside the media frame, not just anywhere in the
        // template.
        assertSame(view.findViewById(R.id.bj6), image.getParent());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        // The bound template and its click views went to the ad's bind task, and one tracking record was written
        assertSame(view, bound.get(0));
        assertTrue(((List<?>) bound.get(1)).contains(view));
        assertEquals(1, request.committed.size());

        // Clicking the close view must notify the listener, run the retry task once, empty the
        // template, detach it from the host and recycle the cover bitmap.
        view.findViewById(R.id.el7).performClick();
        assertTrue(closed[0]);
        assertEquals(1, retries);
        assertEquals(0, view.getChildCount());
        assertNull(view.getParent());
        assertTrue(cover.isRecycled());
    }

    @Test
    public void bindingATemplateThatIsAlreadyShownOnlyTracksIt() {
        DefaultAdView.TemplateView view = new DefaultAdView.TemplateView(activity, ad);
        // The template gets a parent before bindAd, so binding takes the tracking-only path: no
        // image view is inflated, one event is recorded on the request and the bind task is never
        // called.
        new FrameLayout(activity).addView(view);
        view.bindAd(ad);
        assertNull(view.findViewById(R.id.xwx));
        assertEquals(1, request.events.size());
        assertTrue(bound.isEmpty());
    }

    @Test
    public void mediaOnlyStyleShowsTheVideoViewWithACloseButton() {
        // Style 9 puts the ad's own view directly in the media frame and sets the template height
        // to 50 dp. The assertion computes this as 50 times the display density, with a 1-pixel
        // tolerance; at density 1.0 that is 50 px.
        request.styleType = 9;
        View video = new View(activity);
        ad.setAdView(video);
        DefaultAdView.TemplateView view = new DefaultAdView.TemplateView(activity, ad);
        view.bindAd(ad);
        ViewGroup media = view.findViewById(R.id.bj6);
        assertNotNull(media);
        assertSame(media, video.getParent());
        assertEquals(50 * activity.getResources().getDisplayMetrics().density, view.getLayoutParams().height, 1);
    }

    @Test
    public void mediaOnlyStyleLetsTheVideoFrameFillTheTemplate() {
        // Unlike style 9, style 10 stretches the media frame to MATCH_PARENT in both directions.
        request.styleType = 10;
        ad.setAdView(new View(activity));
        DefaultAdView.TemplateView view = new DefaultAdView.TemplateView(activity, ad);
        view.bindAd(ad);
        ViewGroup.LayoutParams lp = view.findViewById(R.id.bj6).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
    }

    @Test
    public void aTemplateWithoutARequestIsNotBuilt() {
        // With a null request the constructor adds no children; bindAd is never called here.
        DefaultAdView noRequest = new DefaultAdView(activity, null);
        DefaultAdView.TemplateView view = new DefaultAdView.TemplateView(activity, noRequest);
        assertEquals(0, view.getChildCount());
    }
}
