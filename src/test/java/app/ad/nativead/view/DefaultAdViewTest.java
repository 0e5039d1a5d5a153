/*
 * Checks how DefaultAdView passes layout work to the handlers set on it, and what it tracks and
 * frees on its AdCallback. layoutChildren goes to an AdLoader.Binder and layoutWithHolder to an
 * AdLoader.Refresher, each receiving the arguments it was given. The request's committed list
 * shows whether a tracking entry was written. release frees the cover bitmap and clears the view's
 * data and the request.
 */
package app.ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ad.nativead.api.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class DefaultAdViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void layoutChildrenHandsTheViewsToTheBindTaskAndCommitsOneTrackingEntry() {
        AdCallback request = new AdCallback(1, "");
        DefaultAdView ad = new DefaultAdView(context, request);
        final List<Object> seen = new ArrayList<>();
        ad.setBindTask(new AdLoader.Binder() {
            @Override
            public void refreshLayout(ViewGroup group, List<View> views, FrameLayout.LayoutParams lp) {
                // All three arguments are collected in call order, so one equality check proves
                // they arrived unchanged.
                seen.addAll(Arrays.asList(group, views, lp));
            }
        });
        FrameLayout host = new FrameLayout(context);
        List<View> clicks = Collections.singletonList(new View(context));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(10, 10);
        ad.layoutChildren(host, clicks, lp);

        assertEquals(Arrays.asList(host, clicks, lp), seen);
        // One layout call adds exactly one committed entry for a request in its default state.
        assertEquals(1, request.committed.size());
    }

    @Test
    public void layoutWithHolderHandsTheContainerToTheUpdaterAndSkipsTrackingInStateMinusOne() {
        AdCallback request = new AdCallback(2, "");
        // With state -1 no tracking entry is written, as the empty committed list checks.
        request.state = -1;
        DefaultAdView ad = new DefaultAdView(context, request);
        final List<View> got = new ArrayList<>();
        ad.setLayoutUpdater(new AdLoader.Refresher() {
            @Override
            public void refreshLayout(AdContainer container, List<View> views, FrameLayout.LayoutParams lp) {
                got.add(container.getView());
            }
        });
        View root = new FrameLayout(context);
        // The builder wraps root, while setFlushed(2) and setVersion(3) only fill in the builder
        // and are not checked here.
        AdContainer container = new AdContainer.EmptyHolder(root).setFlushed(2).setVersion(3).build();
        ad.layoutWithHolder(container, new ArrayList<View>(), null);

        // The Refresher receives the container, and getView returning root shows the built
        // container kept the view.
        assertSame(root, got.get(0));
        assertTrue(request.committed.isEmpty());
    }

    @Test
    public void releaseRecyclesTheCoverAndClearsTheRequest() {
        AdCallback request = new AdCallback(3, "");
        // A nonzero state lets the final check show that release resets it to 0.
        request.state = 2;
        DefaultAdView ad = new DefaultAdView(context, request);
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ad.setCoverImage(cover);
        ad.setImageUrls(Arrays.asList("a", "b"));
        ad.setTag("feed");
        request.putEntry("k", "v");
        ad.release();

        // The cover bitmap is recycled by release, so it must not be drawn afterwards.
        assertTrue(cover.isRecycled());
        assertNull(ad.getImageList());
        assertNull(ad.getTag());
        // The k entry is gone, so release clears the request's entries as well as the view's image
        // list and tag.
        assertTrue(request.entries.isEmpty());
        assertEquals(0, request.getState());
    }
}
