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

import ad.sdk.core.common.internal.analytics.AdEvent2;
import ads.core.core.core.core.core.AdActionHandler;
import adsdk.core.internal.ad.common.widget.EmptyHolder;
import adsdk.core.internal.impl.module.pool.AdPool;

/**
 * Shows a banner view in the host's container: swaps in each rendered view, reports the impression once the
 * view has been seen, and carries out clicks and closes.
 */
public abstract class BannerPresenter {
    public final Context context;
    public final AdPool<BaseAdInfo> pool;
    public final AdActionHandler<BaseAdInfo> actionHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public BaseAdInfo adInfo;
    public ViewGroup container;
    public float scale = 1f;
    public BannerAd.BannerInteractionListener listener;
    public View shownView;
    public EmptyHolder exposure;

    protected BannerPresenter(Context context, AdPool<BaseAdInfo> pool) {
        this.context = context.getApplicationContext();
        this.pool = pool;
        this.actionHandler = new AdActionHandler<>(this.context, pool);
    }

    public void show(Activity activity, BaseAdInfo info, ViewGroup container, float scale,
                     BannerAd.BannerInteractionListener listener) {
        this.activity = activity;
        this.container = container;
        this.scale = Math.max(0.01f, Math.min(1f, scale));
        this.listener = listener;
        bind(info);
    }

    // renders an ad (the first one, or a refresh) into the container
    public void bind(final BaseAdInfo info) {
        if (container == null || info == null) {
            return;
        }
        info.setLaunchActivity(activity);
        handler.post(() -> {
            adInfo = info;
            try {
                render(activity, info);
            } catch (Exception e) {
                onRenderFailed();
            }
        });
    }

    protected abstract void render(Activity activity, BaseAdInfo info);

    protected abstract void releaseView(View view);

    protected void onRendered(View view) {
        if (shownView != null && shownView != view) {
            releaseView(shownView);
        }
        shownView = view;
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(-1, -2));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (listener != null) {
            listener.onRenderSuccess();
        }
        if (exposure != null) {
            handler.removeCallbacks(exposure);
        }
        exposure = new EmptyHolder(handler, view, () -> {
            pool.trackEvent(AdEvent.VIEW, adInfo);
            if (listener != null) {
                listener.onAdShow();
            }
        });
        handler.post(exposure);
    }

    protected void onRenderFailed() {
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    protected void onClicked(AdEvent2 clickInfo) {
        pool.trackEvent(AdEvent.CLICK, adInfo, clickInfo);
        actionHandler.handleClick(adInfo);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    protected void onClosed() {
        pool.trackEvent(AdEvent.CLOSE, adInfo);
        if (listener != null) {
            listener.onAdDismiss();
        }
        clear();
    }

    public void clear() {
        if (exposure != null) {
            handler.removeCallbacks(exposure);
            exposure = null;
        }
        if (shownView != null) {
            releaseView(shownView);
            shownView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
