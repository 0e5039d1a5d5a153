/*
 * Implements the binder that attaches a loaded feed ad to a caller-supplied ViewGroup, reaching
 * the manager, activity and callback through the listener that created it.
 */
package ads.feed.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.nativead.view.AdLoader;
import app.ad.nativead.view.DefaultAdView;

public class FeedAdBindTask implements AdLoader.Binder {

    public final FeedAdLoadListener listener;
    public final DefaultAdView Navigator;

    public FeedAdBindTask(FeedAdLoadListener listener, DefaultAdView navigator) {
        this.listener = listener;
        Navigator = navigator;
    }



    @Override
    public void refreshLayout(ViewGroup viewGroup, List<View> viewList, FrameLayout.LayoutParams layoutParams) {
        // The id check together with the set below makes binding happen once per ad: a second
        // refresh with the same id does nothing.
        if (FeedAdManager.getCurrentId(listener.adManager) != listener.loadCallback.getId()){
            FeedAdManager.setCurrentId(listener.adManager, listener.loadCallback.getId());
            FeedAdManager.bindAd(listener.adManager, listener.activity, listener.loadCallback, Navigator, viewGroup,viewList,layoutParams);
        }
    }
}
