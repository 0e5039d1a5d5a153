/*
 * Covers FeedAdManager. It loads a feed ad for an AdCallback request into a map keyed by the
 * request id, and shows it by laying out a DefaultAdView template in the activity's content. When
 * the shown ad is closed, it loads a replacement for the same request. setUp clears and re-creates
 * the MiMoSdkInitializer singleton and boots the SDK, so each test starts from a fresh
 * initializer. getCurrentId reads -1 when nothing is shown.
 */
package ads.feed.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.yh.hcrgddz.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import adsdk.AreaF;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.DefaultAdView;
import app.sdk.core.core.lib.DiskCache;

// BaseAdSdk routes native loads/shows to its msg agent by hidden source names (all "", so its first branch
// takes every name); the tests call the feed agent as those branches do.
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    Activity activity;
    ViewGroup content;
    FeedAdManager feed;
    AdCallback request;

    @Before
    public void setUp() {
        Application app = AreaF.start();
        DiskCache.attachBaseContext(app, app.getBaseContext());
        // Clearing the static instance makes getInstance build a new initializer, so
        // initialization done by an earlier test does not carry over.
        MiMoSdkInitializer.instance = null;
        MiMoSdkInitializer.getInstance().initSdk("app-id", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        feed = new FeedAdManager();
        // Request id 7 is the key used by the ad map and the current id; the placement parameter
        // becomes the loaded ad's title.
        request = new AdCallback(7, "");
        request.params.put(AdCallback.KEY_PLACEMENT, "feed-slot");
    }

    @Test
    public void feedLoad_buildsTheAd_andShowingItBindsTheTemplateThroughItsBindTask() {
        feed.loadAd(request);

        DefaultAdView ad = FeedAdManager.getAdMap(feed).get(7);
        assertSame(ad, request.ad);
        assertEquals("feed-slot", ad.getTitle());
        assertEquals(1, ad.getImageList().size());
        assertNotNull(ad.getImageBitmap()); // the bundled ad logo: the SDK gave none

        feed.show(request);

        // Showing adds the template as the content's first child and fills its title view with the
        // placement.
        DefaultAdView.TemplateView template = (DefaultAdView.TemplateView) content.getChildAt(0);
        assertEquals("feed-slot", ((TextView) template.findViewById(R.id.k_a)).getText().toString());
        assertEquals(7, FeedAdManager.getCurrentId(feed));
        // The SDK ad rides on the DefaultAdView's tag. The shown template is both its container
        // and one of its click views, and the request records exactly one commit.
        MMFeedAd feedAd = (MMFeedAd) ad.getTag();
        assertSame(template, feedAd.container);
        assertTrue(feedAd.clickViews.contains(template));
        assertEquals(1, request.committed.size());
    }

    @Test
    public void closingTheShownAd_loadsTheNextOneForTheRequest_whichBindsAgain() {
        feed.loadAd(request);
        DefaultAdView first = FeedAdManager.getAdMap(feed).get(7);
        feed.show(request);

        // Clicking the close view removes the template and resets the current id to -1. It also
        // loads a fresh ad under the same id 7, which a later show binds.
        content.getChildAt(0).findViewById(R.id.el7).performClick();

        assertEquals(0, content.getChildCount());
        assertEquals(-1, FeedAdManager.getCurrentId(feed));
        DefaultAdView next = FeedAdManager.getAdMap(feed).get(7);
        assertNotNull(next);
        assertNotSame(first, next);

        feed.show(request);
        assertEquals(1, content.getChildCount());
        assertSame(content.getChildAt(0), ((MMFeedAd) next.getTag()).container);
    }

    @Test
    public void anAdIsBoundOnceForItsId_andARequestWithoutALoadedAdShowsNothing() {
        feed.loadAd(request);
        feed.show(request);
        DefaultAdView ad = FeedAdManager.getAdMap(feed).get(7);

        // laid out again under the id already on screen: the bind task does not bind it twice
        ad.layoutChildren(new FrameLayout(activity), new ArrayList<View>(), new FrameLayout.LayoutParams(-1, -1));
        // Still one child: the ad already on screen under id 7 is not added a second time.
        assertEquals(1, content.getChildCount());

        AdCallback other = new AdCallback(8, "");
        // Request 8 was never loaded, so showing it adds nothing and sets its state to -1.
        feed.show(other);
        assertEquals(1, content.getChildCount());
        assertEquals(-1, other.getState());
    }

    @Test
    public void aRequestWithoutASlotGetsNoFill_andFails() {
        // Without a placement no ad is filled: the request fails with state -1 and nothing is
        // stored for id 7.
        request.params.put(AdCallback.KEY_PLACEMENT, "");
        feed.loadAd(request);

        assertEquals(-1, request.getState());
        assertNull(FeedAdManager.getAdMap(feed).get(7));
    }
}
