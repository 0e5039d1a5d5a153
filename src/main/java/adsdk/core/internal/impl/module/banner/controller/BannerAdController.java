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
    public ActivityContextHolder appVersion;
    public ListenerWrapper contentContainer;
    public ViewGroup confirmButton;
    public AdPool<BaseAdInfo> adjustTextLines;
    public LayoutKeyGuard MAX_RETRIES;
    public AdController progressText;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public AdImageListener content;
    public BannerAd.BannerLoadListener messageView;
    public RefreshTask closeButton2;
    public long bottomLayout;
    public BaseAdInfo cancelListener;
    public BaseAdInfo running;
    public String bottomLayoutId;
    public int descriptionView;
    public boolean topLayoutId = true;
    public Handler handler;
    public boolean fillMediaView = false;
    public boolean refreshEnabled = true;

    public BannerAdController() {
        Context context = Sdk.getContext();
        adjustTextLines = new AdPool<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 174));
        MAX_RETRIES = new LayoutKeyGuard(context, adjustTextLines);
        appVersion = new ActivityContextHolder(context, adjustTextLines);
        progressText = AdController.getInstance();
        handler = Sdk.getBindAd();
        closeButton2 = new RefreshTask();
    }

    public void loadBannerAd(String str, BannerAd.BannerLoadListener bannerLoadListener) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 190));
        this.messageView = bannerLoadListener;
        this.bottomLayoutId = str;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.tagId = bottomLayoutId;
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
        return ViewFinder.isVisible(AdSource.isTemplate(cancelListener.getTemplateType()) ? appVersion.getContainer() : MAX_RETRIES.getWidth(), 0.2f);
    }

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
                    applyDspWeight(baseAdInfo);
                    loadImage(baseAdInfo);
                    return;
                }
                notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
            }
        });
    }

    public final void bindInfo(BaseAdInfo baseAdInfo) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 176));
        this.running = baseAdInfo;
        if (AdSource.isTemplate(cancelListener.getTemplateType())) {
            appVersion.load(baseAdInfo);
        } else {
            MAX_RETRIES.bind(baseAdInfo);
        }
    }

    // Forwards the DSP weights to the load listener through a method looked up by reflection.
    public final void applyDspWeight(BaseAdInfo baseAdInfo) {
        if (baseAdInfo.getDspWeight() == null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            return;
        }
        try {
            if (!messageView.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                return;
            }
            Method method = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 150)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 62), JSONArray.class);
            method.setAccessible(true);
            method.invoke(messageView, baseAdInfo.getDspWeight());
        } catch (Exception e) {
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 182), e);
        }
    }

    public final void requestRefreshAd() {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.tagId = bottomLayoutId;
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

    public void stopRefreshTimer() {
        Application instance = Sdk.getApplication();
        if (instance == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 234));
            return;
        }
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = lifecycleCallbacks;
        if (activityLifecycleCallbacks != null) {
            instance.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    public final void registerLifecycle() {
        if (fillMediaView) {
            return;
        }
        this.fillMediaView = true;
        Application instance = Sdk.getApplication();
        if (instance == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 170));
            return;
        }
        final String canonicalName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        stopRefresh();
                    }
                }
                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String str = canonicalName + Base64DecryptUtils.decrypt(new byte[]{}, 6);
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 91), str);
                        refreshEnabled = false;
                        handler.removeCallbacks(closeButton2);
                    }
                }
                @Override
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(canonicalName, activity.getClass().getCanonicalName())) {
                        String str = canonicalName + HexDecryptUtils.decrypt(new byte[]{}, 98);
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), str);
                        refreshEnabled = true;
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
        this.cancelListener = baseAdInfo;
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                messageView.onBannerAdLoadSuccess();
            }
        });
    }

    public final void loadImage(BaseAdInfo baseAdInfo) {
        String assetImageUrl = baseAdInfo.getAssetImageUrl();
        String cachedPath = progressText.read(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 21), new Object[]{});
            baseAdInfo.setImgLocalPath(cachedPath);
            showLoadedAd(baseAdInfo);
            return;
        }
        LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 175), new Object[]{});
        AdImageListener adImageListener = new AdImageListener(baseAdInfo);
        progressText.addListener(adImageListener);
        progressText.load(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
    }

    public void showBanner(Activity activity, ViewGroup viewGroup, float f, BannerAd.BannerInteractionListener bannerInteractionListener) {
        if (viewGroup == null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        this.activity = activity;
        this.confirmButton = viewGroup;
        this.contentContainer = new ListenerWrapper(bannerInteractionListener);
        if (AdSource.isTemplate(cancelListener.getTemplateType())) {
            appVersion.bind(activity, cancelListener, confirmButton, f, contentContainer);
        } else {
            MAX_RETRIES.show(activity, cancelListener, confirmButton, f, contentContainer);
        }
        registerLifecycle();
    }

    public final void showError(final AdError adError) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }

    public final void startRefresh() {
        if (cancelListener != null && descriptionView > 0 && bottomLayout > 0) {
            handler.postDelayed(closeButton2, bottomLayout);
        }
    }

    public void stopRefresh() {
        MAX_RETRIES.release();
        appVersion.clear();
        stopRefreshTimer();
        handler.removeCallbacks(closeButton2);
    }

    public final void loadRefreshImage(final BaseAdInfo baseAdInfo) {
        final String assetImageUrl = baseAdInfo.getAssetImageUrl();
        String cachedPath = progressText.read(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            LogUtils.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 151), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 6), assetImageUrl});
            baseAdInfo.setImgLocalPath(cachedPath);
            bindInfo(baseAdInfo);
            return;
        }
        LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 25), new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 164), assetImageUrl});
        progressText.addListener(new AdController.ActivityContextHolder() {
            @Override
            public void onFailed(String str) {
                LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 196), new Object[]{});
            }
            @Override
            public void onLoaded(String str) {
                if (TextUtils.equals(assetImageUrl, str)) {
                    baseAdInfo.setImgLocalPath(progressText.read(str, baseAdInfo.isUseMsaDiskLruCache()));
                    bindInfo(baseAdInfo);
                }
            }
        });
        progressText.load(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
    }

    public final void notifyLoadFailed(AdError adError) {
        String str = HexDecryptUtils.decrypt(new byte[]{}, 190) + adError.getErrorCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 118) + adError.getErrorMessage();
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 139), str);
        BannerAd.BannerLoadListener bannerLoadListener = messageView;
        if (bannerLoadListener != null) {
            bannerLoadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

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
            if (topLayoutId) {
                topLayoutId = false;
                if (cancelListener != null) {
                    descriptionView = cancelListener.getCirculationMaxTime();
                    bottomLayout = cancelListener.getRefreshInterval();
                }
            } else {
                if (running != null) {
                    bottomLayout = running.getRefreshInterval();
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
            if (running != null) {
                cancelListener = running;
            }
            if (interactionListener != null) {
                interactionListener.onRenderSuccess();
            }
        }
    }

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
                showError(new AdError(MimoAdError.ERROR_3000));
                progressText.removeListener(this);
                content = null;
            }
        }

        @Override
        public void onLoaded(String str) {
            LogUtils.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 127), new Object[]{});
            if (adInfo != null && TextUtils.equals(str, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(progressText.read(str, adInfo.isUseMsaDiskLruCache()));
                showLoadedAd(adInfo);
                progressText.removeListener(this);
                content = null;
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
                handler.removeCallbacks(this);
                if (descriptionView > 0 && bottomLayout > 0) {
                    if (isAdViewVisible()) {
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        requestRefreshAd();
                        descriptionView--;
                    } else {
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 54));
                    }
                    if (refreshEnabled) {
                        handler.postDelayed(closeButton2, bottomLayout);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
