package ads.feed.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.core.base.base.common.AppHolder;
import app.ad.api.api.nativead.AdContext;
import app.ad.api.nativead.log.Logger;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.nativead.MsgAgent;
import app.ad.nativead.view.DefaultAdView;

/**
 * The mediation adapter's feed (native) agent: loads one feed ad per request through the mediation SDK, keeps the
 * loaded ads by request id, shows one in the native template and hands the bound template to the SDK. A closed ad is
 * loaded again for its request.
 */
public class FeedAdManager extends MsgAgent {
    private static final String TAG = "FeedAdManager";

    private final Map<Integer, DefaultAdView> adMap = new HashMap<>();
    private final Map<Integer, DefaultAdView.TemplateView> templates = new HashMap<>();
    // the request whose ad is bound on screen
    private int currentId = -1;

    public static int getCurrentId(FeedAdManager manager) {
        return manager.currentId;
    }

    public static void setCurrentId(FeedAdManager manager, int id) {
        manager.currentId = id;
    }

    public static Map<Integer, DefaultAdView> getAdMap(FeedAdManager manager) {
        return manager.adMap;
    }

    public static void bindAd(FeedAdManager manager, Activity activity, AdCallback callback, DefaultAdView ad,
                              ViewGroup adView, List<View> clickViews, FrameLayout.LayoutParams params) {
        manager.bind(activity, callback, ad, adView, clickViews, params);
    }

    @Override
    public void loadAd(AdCallback callback) {
        Activity activity = AppHolder.getInstance().getActivity();
        if (activity == null) {
            callback.onLoadFailed(TAG, "", "", "no activity");
            return;
        }
        MMAdFeed adFeed = new MMAdFeed(AdContext.getInstance().getApplication(), callback.getSlotId());
        adFeed.onCreate();
        adFeed.load(new MMAdConfig(), new FeedAdLoadListener(this, callback, activity));
    }

    @Override
    public void reload(AdCallback callback) {
        retryLoad(callback);
    }

    /** Shows the request's loaded ad: the template binds it, and its bind task brings it here. */
    @Override
    public void show(AdCallback callback) {
        DefaultAdView ad = adMap.get(callback.getId());
        Activity activity = AppHolder.getInstance().getActivity();
        if (ad == null || activity == null) {
            callback.notifyError("", "no feed ad for " + callback.getId());
            return;
        }
        DefaultAdView.TemplateView template = new DefaultAdView.TemplateView(activity, ad);
        templates.put(callback.getId(), template);
        template.bindAd(ad);
    }

    @Override
    public void close(AdCallback callback) {
        DefaultAdView.TemplateView template = templates.get(callback.getId());
        if (template != null) {
            template.cancel();
        }
    }

    /** The request's ad was closed: drop it and load the next one. */
    public void retryLoad(AdCallback callback) {
        adMap.remove(callback.getId());
        templates.remove(callback.getId());
        if (currentId == callback.getId()) {
            currentId = -1;
        }
        loadAd(callback);
    }

    // puts the bound template on screen and registers it and its click views with the SDK's ad
    private void bind(Activity activity, final AdCallback callback, DefaultAdView ad, ViewGroup adView,
                      List<View> clickViews, FrameLayout.LayoutParams params) {
        if (adView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView, params);
        }
        MMFeedAd feedAd = (MMFeedAd) ad.getTag();
        feedAd.registerView(activity, adView, clickViews, params, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Logger.logInfo(TAG, "shown " + callback.getId());
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Logger.logInfo(TAG, "clicked " + callback.getId());
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                Logger.logError(TAG, String.valueOf(error));
                callback.notifyError(String.valueOf(error.errorCode), error.errorMessage);
            }
        });
    }
}
