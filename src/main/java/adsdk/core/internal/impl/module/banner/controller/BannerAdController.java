/*
 * Loads one banner ad for a tag, fetches its image, reports the result to the load listener, shows
 * the ad through one of two presenters chosen by template type, and rotates it on a timer. A load
 * goes through AdRequestManager, then handleAdList, then loadImage, which either uses the cached
 * image or waits on AdImageListener before showLoadedAd stores currentAd. showBanner relies on
 * that stored ad and registers activity lifecycle callbacks that pause and resume refreshing.
 * ListenerWrapper's onAdShow sets the refresh budget and starts RefreshTask, which fetches
 * replacements into refreshedAd. onRenderSuccess then promotes refreshedAd to currentAd.
 */
package adsdk.core.internal.impl.module.banner.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.internal.impl.module.common.AdCallback;
import adsdk.core.internal.impl.module.common.model.AdRequest;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import adsdk.core.internal.impl.module.pool.AdPool;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.base.common.internal.utils.ViewFinder;
import adsdk.core.impl.ui.common.util.AdSource;
import adsdk.core.internal.impl.module.util.LogUtils;
import adsdk.core.internal.impl.module.util.error.AdError;
import renbezo.core.ads.internal.module.banner.presenter.ActivityContextHolder;
import app.core.ads.sdk.lib.download.cache.AdController;

public class BannerAdController {
    public Activity activity;
    public ActivityContextHolder templatePresenter;
    public ListenerWrapper listenerWrapper;
    public ViewGroup container;
    public AdPool<BaseAdInfo> adPool;
    public LayoutKeyGuard plainPresenter;
    public AdController imageLoader;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public AdImageListener imageListener;
    public BannerAd.BannerLoadListener loadListener;
    public RefreshTask refreshTask;
    /**
     * Delay passed to Handler.postDelayed, so it is in milliseconds. It is copied from the shown
     * ad in onAdShow, and a value of zero or less disables refreshing.
     */
    public long refreshInterval;
    /**
     * Null until showLoadedAd runs after a successful load. isAdViewVisible, bindInfo and
     * showBanner read its template type without a null check, so they depend on a completed load.
     */
    public BaseAdInfo currentAd;
    /**
     * Latest refresh result handed to bindInfo. It only becomes currentAd once
     * ListenerWrapper.onRenderSuccess fires.
     */
    public BaseAdInfo refreshedAd;
    public String tagId;
    /**
     * Remaining refresh requests. It is set once, on the first onAdShow, from
     * getCirculationMaxTime, and RefreshTask lowers it by one for each request it sends.
     */
    public int refreshesLeft;
    public boolean firstShow = true;
    public Handler handler;
    /**
     * Set to true on the first registerLifecycle call and not reset by unregisterLifecycle, so
     * later showBanner calls do not register again.
     */
    public boolean lifecycleRegistered = false;
    /**
     * Cleared when the tracked activity pauses and set again when it resumes. RefreshTask reposts
     * itself only while this is true.
     */
    public boolean refreshEnabled = true;

    /**
     * Both presenters share one AdPool. Every refresh post and removal goes through the single
     * handler taken from Sdk.getBindAd.
     */
    public BannerAdController() {
        Context context = Sdk.getContext();
        adPool = new AdPool<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 174));
        plainPresenter = new LayoutKeyGuard(context, adPool);
        templatePresenter = new ActivityContextHolder(context, adPool);
        imageLoader = AdController.getInstance();
        handler = Sdk.getBindAd();
        refreshTask = new RefreshTask();
    }

    /**
     * Keeps the listener and tagId; requestRefreshAd later reuses the same tagId. The request asks
     * for exactly one ad with request index "0", and the callback routes results to handleAdList
     * and failures to notifyLoadFailed.
     */
    public void loadBannerAd(String tagId, BannerAd.BannerLoadListener bannerLoadListener) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 190));
        this.loadListener = bannerLoadListener;
        this.tagId = tagId;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.tagId = tagId;
        request.requestIndex = String.valueOf(0);
        request.callback = new AdCallback() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> list) {
                handleAdList(list);
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                notifyLoadFailed(adError);
            }
        };
        AdRequestManager.getInstance().load(request);
    }

    public final boolean isAdViewVisible() {
        // Checks the template presenter's container for template ads and the plain presenter's
        // shown view otherwise, passing 0.2f to ViewFinder.isVisible.
        return ViewFinder.isVisible(AdSource.isTemplate(currentAd.getTemplateType()) ? templatePresenter.getContainer() : plainPresenter.getShownView(), 0.2f);
    }

    /**
     * Only the first ad in the list is used. A null list, an empty list or a null first entry is
     * reported as ERROR_2001.
     */
    public final void handleAdList(final List<BaseAdInfo> list) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.submit(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 110));
                if (list != null && list.size() > 0) {
                    BaseAdInfo baseAdInfo = list.get(0);
                    if (baseAdInfo == null) {
                        notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }
                    // DSP weights are forwarded before the image load, so the listener gets them
                    // even if the image later fails.
                    applyDspWeight(baseAdInfo);
                    loadImage(baseAdInfo);
                    return;
                }
                notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
            }
        });
    }

    /**
     * Used only for refreshed ads. The presenter is chosen by currentAd's template type, not the
     * new ad's, so a refresh is rendered by the same kind of presenter as the ad already on
     * screen.
     */
    public final void bindInfo(BaseAdInfo baseAdInfo) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 176));
        this.refreshedAd = baseAdInfo;
        if (AdSource.isTemplate(currentAd.getTemplateType())) {
            templatePresenter.load(baseAdInfo);
        } else {
            plainPresenter.bind(baseAdInfo);
        }
    }

    // Forwards the DSP weights to the load listener through a method looked up by reflection.
    public final void applyDspWeight(BaseAdInfo baseAdInfo) {
        // Ads without DSP weights skip the reflective call entirely.
        if (baseAdInfo.getDspWeight() == null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            return;
        }
        try {
            // Continues only when the listener's class description contains the class name used
            // for the lookup below. Any other listener gets no weights.
            if (!loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                return;
            }
            // getMethod finds only a public method that takes a single JSONArray argument.
            Method method = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 150)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 62), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, baseAdInfo.getDspWeight());
        } catch (Exception e) {
            // A missing class or method, or a throwing invocation, is only logged, so the ad load
            // carries on.
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 182), e);
        }
    }

    /**
     * Asks for one more ad under the stored tagId, without setting a request index. An empty
     * result or a failure is only logged, so the ad already shown stays in place.
     */
    public final void requestRefreshAd() {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.tagId = tagId;
        request.callback = new AdCallback() {
            @Override
            public void onAdLoaded(final List<BaseAdInfo> list) {
                sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.size() == 0) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 197));
                        } else {
                            loadRefreshImage(list.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 221), new Object[]{});
            }
        };
        AdRequestManager.getInstance().load(request);
    }

    /**
     * Does nothing when no Application is available or when the callbacks were never created.
     */
    public void unregisterLifecycle() {
        Application instance = Sdk.getApplication();
        if (instance == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 234));
            return;
        }
        if (lifecycleCallbacks != null) {
            instance.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        // The flag is set before the Application check, so a missing Application means
        // registration is never retried.
        this.lifecycleRegistered = true;
        Application instance = Sdk.getApplication();
        if (instance == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 170));
            return;
        }
        // Depends on showBanner having set activity. Later events are matched by canonical class
        // name, so any activity instance of the same class triggers these handlers.
        final String canonicalName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying the tracked activity releases both presenters, unregisters these
                    // callbacks and cancels any pending refresh.
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        stopRefresh();
                    }
                }
                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String str = canonicalName + Base64DecryptUtils.decrypt(new byte[]{}, 6);
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 91), str);
                        // Disabling first stops a RefreshTask already running from reposting
                        // itself. removeCallbacks then drops the queued one.
                        refreshEnabled = false;
                        handler.removeCallbacks(refreshTask);
                    }
                }
                @Override
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String str = canonicalName + HexDecryptUtils.decrypt(new byte[]{}, 98);
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), str);
                        refreshEnabled = true;
                        // startRefresh schedules again only if an ad was shown and refresh budget
                        // remains.
                        startRefresh();
                    }
                }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityStarted(Activity activity) {
                }
                @Override
                public void onActivityStopped(Activity activity) {
                }
            };
        }
        instance.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final void showLoadedAd(BaseAdInfo baseAdInfo) {
        // currentAd is stored before the success callback, so a showBanner call made from
        // onBannerAdLoadSuccess finds it set.
        this.currentAd = baseAdInfo;
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    public final void loadImage(BaseAdInfo baseAdInfo) {
        String assetImageUrl = baseAdInfo.getAssetImageUrl();
        // A non-empty cached path means the image is already on disk, and the ad is reported as
        // loaded right away.
        String cachedPath = imageLoader.read(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 21), new Object[]{});
            baseAdInfo.setImgLocalPath(cachedPath);
            showLoadedAd(baseAdInfo);
            return;
        }
        LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 175), new Object[]{});
        // The listener is added before load starts so it is in place when the loader reports this
        // URL.
        imageLoader.addListener(new AdImageListener(baseAdInfo));
        imageLoader.load(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
    }

    public void showBanner(Activity activity, ViewGroup container, float scale, BannerAd.BannerInteractionListener bannerInteractionListener) {
        // A null container is only logged, and the presenter still receives it.
        if (container == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        this.activity = activity;
        this.container = container;
        // The interaction listener is wrapped so show and render events can also drive refresh
        // bookkeeping.
        this.listenerWrapper = new ListenerWrapper(bannerInteractionListener);
        if (AdSource.isTemplate(currentAd.getTemplateType())) {
            templatePresenter.bind(activity, currentAd, container, scale, listenerWrapper);
        } else {
            plainPresenter.show(activity, currentAd, container, scale, listenerWrapper);
        }
        // Called after the presenter call because registerLifecycle reads the activity stored
        // above.
        registerLifecycle();
    }

    public final void showError(final AdError adError) {
        // Failures are posted through the same LayoutKeyGuard.cancelListener call that
        // showLoadedAd uses for success.
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }

    public final void startRefresh() {
        // For example, a resume before the first onAdShow sees refreshesLeft still 0 and posts
        // nothing.
        if (currentAd != null && refreshesLeft > 0 && refreshInterval > 0) {
            handler.postDelayed(refreshTask, refreshInterval);
        }
    }

    public void stopRefresh() {
        // Releases both presenters, whichever one was used.
        plainPresenter.release();
        templatePresenter.clear();
        unregisterLifecycle();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Works like loadImage but finishes in bindInfo. An image failure is only logged, so the ad
     * currently shown is kept.
     */
    public final void loadRefreshImage(final BaseAdInfo baseAdInfo) {
        final String assetImageUrl = baseAdInfo.getAssetImageUrl();
        String cachedPath = imageLoader.read(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            LogUtils.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 151), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 6), assetImageUrl});
            baseAdInfo.setImgLocalPath(cachedPath);
            bindInfo(baseAdInfo);
            return;
        }
        LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 25), new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 164), assetImageUrl});
        imageLoader.addListener(new AdController.ActivityContextHolder() {
            @Override
            public void onFailed(String str) {
                LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 196), new Object[]{});
                // The loader notifies every listener, so URLs are compared and this listener
                // removes itself only for its own image.
                if (TextUtils.equals(assetImageUrl, str)) {
                    imageLoader.removeListener(this);
                }
            }
            @Override
            public void onLoaded(String str) {
                if (TextUtils.equals(assetImageUrl, str)) {
                    baseAdInfo.setImgLocalPath(imageLoader.read(str, baseAdInfo.isUseMsaDiskLruCache()));
                    bindInfo(baseAdInfo);
                    imageLoader.removeListener(this);
                }
            }
        });
        imageLoader.load(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
    }

    public final void notifyLoadFailed(AdError adError) {
        // The code and message are logged together before the listener, if one is set, receives
        // them separately.
        String str = HexDecryptUtils.decrypt(new byte[]{}, 190) + adError.getErrorCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 118) + adError.getErrorMessage();
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 139), str);
        // loadListener is null only before loadBannerAd has been called.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    /**
     * Passes each event on to the app's listener when it is not null. onAdShow and onRenderSuccess
     * also update the refresh state.
     */
    public class ListenerWrapper implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener interactionListener;

        public ListenerWrapper(BannerAd.BannerInteractionListener bannerInteractionListener) {
            this.interactionListener = bannerInteractionListener;
        }

        @Override
        public void onAdClick() {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 236));
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 169));
            if (interactionListener != null) {
                interactionListener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 63));
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
            // The first show sets both the budget and the interval from currentAd. Later shows
            // only take the interval from refreshedAd and keep the remaining count. For example, a
            // circulation max of 3 with an interval of 30000 allows at most three refresh
            // requests, 30 seconds apart.
            if (firstShow) {
                firstShow = false;
                if (currentAd != null) {
                    refreshesLeft = currentAd.getCirculationMaxTime();
                    refreshInterval = currentAd.getRefreshInterval();
                }
            } else {
                if (refreshedAd != null) {
                    refreshInterval = refreshedAd.getRefreshInterval();
                }
            }
            startRefresh();
        }

        @Override
        public void onRenderFail(int i, String str) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 38) + i + HexDecryptUtils.decrypt(new byte[]{}, 119) + str;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 224), message);
            if (interactionListener != null) {
                interactionListener.onRenderFail(i, str);
            }
        }

        @Override
        public void onRenderSuccess() {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 193));
            // refreshedAd is not cleared here, so every later render success points currentAd at
            // the most recent refresh.
            if (refreshedAd != null) {
                currentAd = refreshedAd;
            }
            if (interactionListener != null) {
                interactionListener.onRenderSuccess();
            }
        }
    }

    /**
     * Waits for the initial ad's image. It reacts only to its own URL and removes itself after
     * either outcome, so each ad's image completes the load at most once.
     */
    public class AdImageListener implements AdController.ActivityContextHolder {
        public BaseAdInfo adInfo;

        public AdImageListener(BaseAdInfo baseAdInfo) {
            this.adInfo = baseAdInfo;
        }

        @Override
        public void onFailed(String str) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 110) + str;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 225), message);
            if (adInfo != null && TextUtils.equals(str, adInfo.getAssetImageUrl())) {
                // An image download failure is reported to the load listener as ERROR_3000.
                showError(new AdError(MimoAdError.ERROR_3000));
                imageLoader.removeListener(this);
                imageListener = null;
            }
        }

        @Override
        public void onLoaded(String str) {
            LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 127), new Object[]{});
            if (adInfo != null && TextUtils.equals(str, adInfo.getAssetImageUrl())) {
                // The local path is read back from the image cache before the ad is reported as
                // loaded.
                adInfo.setImgLocalPath(imageLoader.read(str, adInfo.isUseMsaDiskLruCache()));
                showLoadedAd(adInfo);
                imageLoader.removeListener(this);
                imageListener = null;
            }
        }
    }

    // Requests a new ad while refreshes remain and the current ad view is visible.
    public class RefreshTask implements Runnable {
        public RefreshTask() {
        }

        @Override
        public void run() {
            try {
                // Removing its own pending posts first keeps at most one copy of this task queued.
                handler.removeCallbacks(this);
                if (refreshesLeft > 0 && refreshInterval > 0) {
                    // While the view is hidden, no request is sent and the budget is left
                    // unchanged; the check simply repeats after another interval.
                    if (isAdViewVisible()) {
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        requestRefreshAd();
                        refreshesLeft--;
                    } else {
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 54));
                    }
                    // The budget is checked before the decrement. With refreshesLeft at 2 and the
                    // view visible, the first run requests and drops it to 1, the second drops it
                    // to 0 and still reposts, and the third does nothing and stops.
                    if (refreshEnabled) {
                        handler.postDelayed(refreshTask, refreshInterval);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
