/*
 * Refreshes an AdContainer's layout by binding the ad view into the container's underlying view,
 * doing so only when the manager's current id differs from this callback's id, and recording that
 * id first.
 */
package ads.feed.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.nativead.view.AdContainer;
import app.ad.nativead.view.AdLoader;
import app.ad.nativead.view.DefaultAdView;

public class FeedLayoutUpdater implements AdLoader.Refresher {


    public final DefaultAdView  adView;
    public final FeedAdLoadListener listener;


    public FeedLayoutUpdater(FeedAdLoadListener adLoadListener, DefaultAdView adView) {
        this.listener = adLoadListener;
        this.adView = adView;
    }

    @Override
    public void refreshLayout(AdContainer container, List<View> viewList, FrameLayout.LayoutParams layoutParams) {

        // bind only when this ad is not the one currently shown
        if (FeedAdManager.getCurrentId(listener.adManager) != listener.loadCallback.getId()){
            FeedAdManager.setCurrentId(listener.adManager, listener.loadCallback.getId());
            // container.getView() is cast to ViewGroup, so the container must wrap a ViewGroup or
            // the cast throws ClassCastException.
            FeedAdManager.bindAd(listener.adManager, listener.activity, listener.loadCallback, adView, (ViewGroup) container.getView(),viewList,layoutParams);
        }
    }
}
