/*
 * Presents one banner ad at a time in a host container. show stores the Activity, container,
 * clamped scale and listener, then bind builds a BannerAdView on the main thread with this object
 * as its listener, and the view's callbacks drive the rest. onShown swaps the view into the
 * container and starts an exposure tracker whose callback reports VIEW. onClick2 reports CLICK and
 * runs the click action, and onClose reports CLOSE and tears down through release. All view work
 * runs on the main-looper handler.
 */
package adsdk.core.internal.impl.module.banner.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.banner.BannerAdView;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import ads.core.core.core.core.core.AdActionHandler;
import adsdk.core.internal.ad.common.widget.ExposureTracker;
import adsdk.core.internal.impl.module.pool.AdPool;

/**
 * The plain banner presenter: renders ads whose template type names their layout into the host's container, swaps
 * in each rendered view, reports the impression once the view has been seen, and carries out clicks and closes.
 */
public class LayoutKeyGuard implements BannerAdView.BannerAdListener {
    public final Context context;
    public final AdPool<BaseAdInfo> pool;
    public final AdActionHandler<BaseAdInfo> actionHandler;
    /**
     * View creation and exposure tracking run on this main-thread handler, and release and onShown
     * remove pending trackers from this same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public BaseAdInfo adInfo;
    public ViewGroup container;
    public float scale = 1f;
    public BannerAd.BannerInteractionListener listener;
    public BannerAdView shownView;
    public ExposureTracker exposure;

    public LayoutKeyGuard(Context context, AdPool<BaseAdInfo> pool) {
        this.context = context.getApplicationContext();
        this.pool = pool;
        this.actionHandler = new AdActionHandler<>(this.context, pool);
    }

    public void show(Activity activity, BaseAdInfo info, ViewGroup container, float scale,
                     BannerAd.BannerInteractionListener listener) {
        this.activity = activity;
        this.container = container;
        // The scale is clamped to 0.01–1 before onShown applies it: 1.5 becomes 1, and 0 or a
        // negative value becomes 0.01.
        this.scale = Math.max(0.01f, Math.min(1f, scale));
        this.listener = listener;
        bind(info);
    }

    // renders an ad (the first one, or a refresh) into the container
    public void bind(final BaseAdInfo info) {
        // Without a container from show there is nowhere to put the view, so nothing is built and
        // the listener hears nothing.
        if (container == null || info == null) {
            return;
        }
        info.setLaunchActivity(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // adInfo is replaced only when the post runs, so events tracked before then still
                // name the previous ad.
                adInfo = info;
                try {
                    // Falls back to the application context when show got no Activity.
                    BannerAdView view = new BannerAdView(activity != null ? activity : context);
                    view.setViewListener(LayoutKeyGuard.this);
                    view.setAdInfo(info);
                } catch (Exception e) {
                    onDismiss();
                }
            }
        });
    }

    // the banner view on screen
    public View getShownView() {
        return shownView;
    }

    /**
     * Stops the pending exposure tracker and the shown view's animations, and empties the
     * container. The container and listener stay set, so a later bind can render into the same
     * container.
     */
    public void release() {
        if (exposure != null) {
            handler.removeCallbacks(exposure);
            exposure = null;
        }
        if (shownView != null) {
            shownView.stopAnimations();
            shownView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    // the view could not be rendered
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onClose() {
        // CLOSE is tracked against the current adInfo before release empties the container.
        pool.trackEvent(AdEvent.CLOSE, adInfo);
        if (listener != null) {
            listener.onAdDismiss();
        }
        release();
    }

    @Override
    public void onShown(BannerAdView view) {
        // On a refresh, the previous view's animations are stopped before it is dropped from the
        // container.
        if (shownView != null && shownView != view) {
            shownView.stopAnimations();
        }
        shownView = view;
        container.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.addView(view, new FrameLayout.LayoutParams(-1, -2));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (listener != null) {
            listener.onRenderSuccess();
        }
        // A tracker left from an earlier view is removed, so only the newest view's tracker can
        // report VIEW.
        if (exposure != null) {
            handler.removeCallbacks(exposure);
        }
        exposure = new ExposureTracker(handler, view, new ExposureTracker.ShowCallback() {
            @Override
            public void onAdShow() {
                pool.trackEvent(AdEvent.VIEW, adInfo);
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        // The tracker starts as a runnable on the main handler, and release removes it if the
        // banner goes away first.
        handler.post(exposure);
    }

    @Override
    public void onClick2(View view, AdEvent2 touchInfo) {
        // The touch details are tracked with the click before the click action runs and the host
        // hears onAdClick.
        pool.trackEvent(AdEvent.CLICK, adInfo, touchInfo);
        actionHandler.handleClick(adInfo);
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
