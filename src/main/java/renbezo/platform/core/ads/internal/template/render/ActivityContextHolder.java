/*
 * Renders an HTML template ad into a caller-supplied ViewGroup and passes its lifecycle on to a
 * TemplateAdInteractionListener. show stores the ad, container, listener and a start time, then
 * hands LayoutKeyGuard.cancelListener a Runnable. That Runnable builds a TemplateWebView, loads
 * the ad's H5 template, attaches the view, and ends in onAdShown or onRenderFailed. The web view
 * reports close, click, privacy and permission through the AdEventCallback from getCallback, which
 * removes the view, routes clicks through adHelper, or opens a WebViewActivity. All of this shares
 * mutable fields, so show must come before any callback, and release tears down adHelper and
 * empties the container.
 */
package renbezo.platform.core.ads.internal.template.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.template.web.TemplateWebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.base.common.internal.utils.Logger3;
import sdk.app.core.base.lib.util.ActivityUtils;
import adsdk.core.base.common.internal.utils.Sdk;
import sdk.core.core.core.core.utils.LayoutKeyGuard;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import adsdk.core.internal.common.support.store.AdInfoStore;
import adsdk.core.internal.base.common.utils.analytics.TrackerHelper;
import ads.core.core.core.core.tracking.EventTracker;
import ads.core.core.core.core.core.AdActionHandler;
import sdkcore.module.common.base.impl.render.bridge.TemplateUIController;

/**
 * The fields are public and mutable, and each show call overwrites adInfo, confirmButton, activity
 * and flushed, so the holder reflects only the most recently shown ad.
 */
public class ActivityContextHolder {

    public AdActionHandler<BaseAdInfo> adHelper;
    public TemplateWebView adView;
    public TemplateAd.TemplateAdInteractionListener activity;
    public EventTracker<BaseAdInfo> adEventTracker;
    public ViewGroup confirmButton;
    public BaseAdInfo adInfo;
    /**
     * Wall-clock millis taken at the start of show and passed into both TrackerHelper.trackAdEvent
     * calls.
     */
    public long flushed;

    /**
     * The tracker is created first because AdActionHandler takes it as an argument, and both use
     * the SDK-wide context rather than the host container's.
     */
    public ActivityContextHolder() {
        Context context = Sdk.getContext();
        adEventTracker = new EventTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 125));
        adHelper = new AdActionHandler<>(context, adEventTracker);
    }

    /**
     * Events raised by the TemplateWebView; onClick receives the click area as a string, which
     * ClickAreaType.typeOf turns into a type.
     */
    public interface AdEventCallback extends TemplateUIController.AdListener {
        void onClose();

        void onClick(String clickArea);

        void onPrivacy();

        void onPermission();
    }

    public void show(BaseAdInfo baseAdInfo, ViewGroup group, TemplateAd.TemplateAdInteractionListener listener) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 215));

        this.flushed = System.currentTimeMillis();
        this.confirmButton = group;
        this.adInfo = baseAdInfo;
        // The top activity from DiskCache is recorded only for a non-null ad; a null ad still goes
        // on and is rejected inside the Runnable with ERROR_3008.
        if (baseAdInfo != null) {
            this.adInfo.setLaunchActivity(DiskCache.getInstance().getTopActivity());
        }
        this.activity = listener;
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // Whatever the container held before, such as a previously shown ad, is
                    // cleared before the new web view is created.
                    confirmButton.removeAllViews();
                    adView = new TemplateWebView(Sdk.getContext());
                    // A null ad and an empty H5 template both fail with ERROR_3008 before any view
                    // is added, so the container stays empty.
                    if (baseAdInfo == null) {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 123));
                        onRenderFailed(MimoAdError.ERROR_3008);
                        return;
                    } else if (TextUtils.isEmpty(baseAdInfo.getH5Template())) {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{120, 113, 80, 79, 118, 116, 75, 122, 120, 54, 76, 51, 118, 118, 50, 83, 47, 73, 106, 54, 108, 102, 109, 86, 56, 73, 73, 61, 10}, 146), HexDecryptUtils.decrypt(new byte[]{}, 129));
                        onRenderFailed(MimoAdError.ERROR_3008);
                        return;
                    }

                    adView.setTemplateUIControllerAdListener(getCallback());
                    adView.loadHtml(baseAdInfo.getH5Template());
                    confirmButton.addView(adView);

                    // onAdShown runs as soon as the view is added, without waiting for any signal
                    // from the page.
                    onAdShown();
                } catch (Exception e) {
                    // Any exception during setup reports ERROR_3001 straight to the listener,
                    // bypassing onRenderFailed, so no TrackerHelper failure record is written.
                    Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 89), e);
                    if (activity != null) {
                        activity.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Sends the VIEW event, then a TrackerHelper record carrying the show start time and an empty
     * last argument, then notifies the listener. adInfo is not null-checked; its only caller here
     * is the Runnable in show, after its own null check.
     */
    public final void onAdShown() {
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 124));

        trackEvent(AdEvent.VIEW);

        TrackerHelper.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 123), flushed, "");

        if (activity != null) {
            activity.onAdShow();
        }
    }

    /**
     * Builds a log message from the error code and text, writes a TrackerHelper record only when
     * adInfo exists, and forwards the same code and text to the listener.
     */
    public final void onRenderFailed(MimoAdError error) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 217) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 184) + error.ERROR_MSG;
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 202), message);
        if (adInfo != null) {
            TrackerHelper.trackAdEvent(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 82), flushed, HexDecryptUtils.decrypt(new byte[]{}, 241));
        }

        if (activity != null) {
            activity.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final AdEventCallback getCallback() {
        return new AdEventCallback() {
            @Override
            public void onClose() {
                // Removing the view, nulling adView and tracking CLOSE are handed over together as
                // one Runnable, while onAdDismissed is called here, outside it.
                LayoutKeyGuard.cancelListener(new Runnable() {
                    @Override
                    public void run() {
                        confirmButton.removeView(adView);
                        adView = null;
                        trackEvent(AdEvent.CLOSE);
                    }
                });
                if (activity != null) {
                    activity.onAdDismissed();
                }
            }

            @Override
            public void onClick(String clickArea) {
                ClickAreaType type = ClickAreaType.typeOf(clickArea);
                // adHelper decides whether this area may count as a click for this ad; if it may
                // not, nothing is handled, tracked or reported.
                if (!adHelper.isClickAllowed(adInfo, type)) {
                    return;
                }

                adHelper.handleClick(adInfo, type);

                // CLICK tracking happens after handleClick and reads event info from adView; see
                // trackEvent.
                trackEvent(AdEvent.CLICK);

                if (activity != null) {
                    activity.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                // Privacy and permission both reuse openWebView, which quietly ignores an empty
                // URL.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Each guard returns quietly: an empty URL, no container, no Activity behind the container, or
     * an activity that ActivityUtils judges invalid. Any exception is logged and swallowed.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (confirmButton == null) {
                return;
            }
            Activity activity = ActivityUtils.getActivity(confirmButton);
            if (activity == null) {
                return;
            }
            if (ActivityUtils.isInvalid(activity)) {
                return;
            }
            // The ad is stored under its id, and the same id goes into the intent along with the
            // URL and one fixed extra.
            AdInfoStore.save(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String idKey = HexDecryptUtils.decrypt(new byte[]{}, 86);
            intent.putExtra(idKey, adInfo.getId());
            String urlKey = Base64DecryptUtils.decrypt(new byte[]{}, 210);
            intent.putExtra(urlKey, url);
            String extraKey = Base64DecryptUtils.decrypt(new byte[]{}, 141);
            String extraValue = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            intent.putExtra(extraKey, extraValue);

            activity.startActivity(intent);
            String logTag = HexDecryptUtils.decrypt(new byte[]{3, 102, 11, 123, 23, 118, 2, 103, 50, 123, 56, 87, 57, 77, 63, 80, 60, 80, 53, 71}, 87);
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 119);
            Logger3.logDebug(logTag, logMessage);
        } catch (Exception e) {
            Logger3.logError2(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 249), e);
        }
    }

    /**
     * Destroys adHelper and empties the container, while adEventTracker, adView and the listener
     * remain set.
     */
    public void release() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (adHelper != null) {
            adHelper.destroy();
        }
        if (confirmButton != null) {
            confirmButton.removeAllViews();
        }
    }

    /**
     * CLICK is the only event sent together with the web view's event info; every other event is
     * sent with the ad alone. A null tracker skips tracking entirely, since the field is public
     * even though the constructor always sets it.
     */
    public final void trackEvent(AdEvent event) {
        if (adEventTracker == null) {
            return;
        }

        if (event == AdEvent.CLICK) {
            adEventTracker.trackEvent(event, adInfo, adView.getViewEventInfo());


            return;
        }
        adEventTracker.trackEvent(event, adInfo);
    }
}
