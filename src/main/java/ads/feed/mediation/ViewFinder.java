/*
 * Loads and shows a full-screen splash ad through MMAdSplash and relays its lifecycle to an
 * AdBinding. Callers go through the shared instance and call attachNavigator or
 * bindAdWithoutNavigator, both of which store the binding and call loadAd. loadAd resolves an
 * activity, builds a FrameLayout container, attaches it either through the Navigator or to a
 * ContainerProvider view group, and starts the load with a listener. The show, dismiss, skip,
 * error and click callbacks are forwarded to the stored binding, or to AdBinding.report when none
 * is stored. Dismiss, skip and error all end in showSplash, which reports the bind result and
 * removes the container.
 */
package ads.feed.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.core.common.common.mediation.AdManager;
import ads.core.common.common.render.ViewFactory;
import ads.core.common.util.log.Logger4;
import ads.core.common.mediation.view.ViewHelper;
import ads.core.mediation.common.AdBindManager;
import ads.core.mediation.common.AdBinding;
import ads.core.mediation.common.ContainerProvider;
import ads.core.mediation.common.Navigator;
import ads.core.mediation.track.mediation.ImpressionTracker;

/**
 * 开屏广告管理类
 */
public class ViewFinder {

    /**
     * Created lazily by instance() and shared by every caller, so a new load overwrites the fields
     * of the previous one.
     */
    public static ViewFinder progressText;
    // 日志前缀
    public String cancelListener =
            Base64DecryptUtils.decrypt(new byte[]{}, 145);
    // 广告AppId
    public String appVersion;
    /**
     * Binding that receives the lifecycle calls; when null, events are sent through
     * AdBinding.report tagged with appVersion instead.
     */
    public AdBinding cacheStore;
    /**
     * Container created anew by each loadAd that finds an activity, handed to the SDK as the
     * splash container and dismissed by showSplash.
     */
    public FrameLayout confirmButton;
    /**
     * Set only on the path without a navigator, where ViewFactory builds it to fill the container.
     */
    public View MAX_RETRIES;

    public void attachNavigator(AdBinding cacheStore, Navigator adLayout) {
        this.cacheStore = cacheStore;
        loadAd(cacheStore.getAppId(), adLayout);
    }

    /**
     * The null check and assignment are not synchronized.
     */
    public static ViewFinder instance() {
        if (progressText == null) {
            progressText = new ViewFinder();
        }
        return progressText;
    }

    /**
     * With a null navigator, loadAd falls back to the current activity and to ContainerProvider
     * for placement.
     */
    public void bindAdWithoutNavigator(AdBinding cacheStore) {
        this.cacheStore = cacheStore;
        loadAd(cacheStore.getAppId(), null);
    }

    public void setContainer(AdBinding cacheStore) {

    }

    /*
    * 通知绑定结果并移除开屏容器
    * */
    public final void showSplash() {
        // The bind result goes to AdBindManager before the binding's own bindView.
        if (cacheStore != null) {
            AdBindManager.instance().onBindSuccess(cacheStore.getAdView());
            cacheStore.bindView();
        } else {
            AdBinding.report(HexDecryptUtils.decrypt(new byte[]{}, 129), AdBinding.EventType.CLOSE, appVersion);
        }

        // Runs on every path, including the early return in loadAd, where confirmButton still
        // holds whatever an earlier load left.
        ViewHelper.dismissView(confirmButton);
    }

    /*
    * 加载开屏广告
    * */
    public final void loadAd(String appId, Navigator navigator) {
        Activity activity;
        if (navigator != null) {
            activity = navigator.getActivity();
        } else {
            activity = AdManager.instance().currentActivity();
        }

        // Without an activity nothing can be shown, so the error is reported and showSplash is
        // called at once rather than leaving the caller waiting.
        if (activity == null) {
            if (cacheStore != null) {
                cacheStore.onError(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                        HexDecryptUtils.decrypt(new byte[]{}, 14), "", "");
            } else {
                AdBinding.report(Base64DecryptUtils.decrypt(new byte[]{}, 178), AdBinding.EventType.ERROR, appVersion);
            }
            showSplash();
            return;
        }

        // Assigned only after the activity check, so the early error report above uses the
        // previous load's value, or null on the first load.
        this.appVersion = appId;

        String info = cancelListener + HexDecryptUtils.decrypt(new byte[]{}, 246) + appVersion;
        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 235), info);

        // Requests 1080 by 1920 images with deeplink support and a splash timeout of 6000.
        MMAdSplash mMSplash = new MMAdSplash(activity, appId);
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(activity);
        confirmButton = new FrameLayout(activity);

        // Any failure while placing the container is printed and swallowed; the load still starts,
        // but setSplashContainer and sloganColor are skipped if an earlier step threw.
        try {
            if (navigator != null) {
                navigator.setContainer(confirmButton, HexDecryptUtils.decrypt(new byte[]{}, 129));
            } else {
                // If ViewFactory returns null, the container is attached empty.
                MAX_RETRIES = ViewFactory.instance().createView(AdManager.instance().buildLayout(), false);
                if (MAX_RETRIES != null) {
                    confirmButton.addView(MAX_RETRIES, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ViewGroup adContainer = ContainerProvider.instance().attachView(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                adContainer.addView(confirmButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            mMAdConfig.setSplashContainer(confirmButton);
            mMAdConfig.sloganColor = Color.WHITE;// 0xffffffff
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String detail = cancelListener + Base64DecryptUtils.decrypt(new byte[]{}, 9);
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 8), detail);
        // Every callback reads cacheStore and appVersion at the moment it fires, so a later load's
        // values apply to a still-running earlier ad.
        mMSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                String info = cancelListener + Base64DecryptUtils.decrypt(new byte[]{}, 169);
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 195), info);

                // Called before the null check, so the tracker also receives a null binding.
                ImpressionTracker.track(cacheStore);

                if (cacheStore != null) {
                    cacheStore.onShow();
                    cacheStore.onImpression();
                } else {
                    AdBinding.report(HexDecryptUtils.decrypt(new byte[]{}, 110), AdBinding.EventType.SHOW, appVersion);
                    AdBinding.report(Base64DecryptUtils.decrypt(new byte[]{}, 250), AdBinding.EventType.IMPRESSION, appVersion);
                }
            }

            @Override
            public void onAdDismissed() {
                String info = cancelListener + HexDecryptUtils.decrypt(new byte[]{}, 22);
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 56), info);
                // The binding sees the dismissal before showSplash reports the bind result.
                if (cacheStore != null) cacheStore.onDismiss();

                showSplash();
            }

            @Override
            public void onError(MMAdError errorInfo) {
                // Joins errorCode, externalErrorCode and errorMessage into one log line.
                String info = cancelListener + Base64DecryptUtils.decrypt(new byte[]{}, 11)
                        + errorInfo.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 45) + errorInfo.externalErrorCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 146) + errorInfo.errorMessage;
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 36), info);
                if (cacheStore != null) {
                    // The numeric error code is passed as a string, with the external code and
                    // message combined into the last argument.
                    cacheStore.onError(Base64DecryptUtils.decrypt(new byte[]{}, 129), "",
                            String.valueOf(errorInfo.errorCode),
                            HexDecryptUtils.decrypt(new byte[]{}, 232) + errorInfo.externalErrorCode
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 180) + errorInfo.errorMessage);
                } else {
                    AdBinding.report(HexDecryptUtils.decrypt(new byte[]{}, 220), AdBinding.EventType.ERROR, appVersion);
                }

                showSplash();
            }

            @Override
            public void onAdClicked() {
                String info = cancelListener + Base64DecryptUtils.decrypt(new byte[]{}, 64);
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 242), info);
                if (cacheStore != null) {
                    cacheStore.onClick();
                } else {
                    AdBinding.report(Base64DecryptUtils.decrypt(new byte[]{}, 168), AdBinding.EventType.CLICK, appVersion);
                }
            }

            @Override
            public void onAdSkip() {
                String info = cancelListener + Base64DecryptUtils.decrypt(new byte[]{}, 146);
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 44), info);
                // A skip is handled the same as a dismissal.
                if (cacheStore != null) cacheStore.onDismiss();

                showSplash();
            }
        });
    }
}
