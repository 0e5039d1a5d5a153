package ads.core.core.core.core.nativead.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import ads.core.core.core.core.core.AdActionHandler;
import adsdk.core.internal.ad.common.widget.ExposureTracker;
import ads.core.core.core.core.tracking.EventTracker;

public class ActivityContextHolder {
    public Handler progressText;
    public EventTracker<BaseAdInfo> confirmButton;
    public AdActionHandler<BaseAdInfo> bindAd;
    public BaseAdInfo adHelper;
    public NativeAd.NativeAdInteractionListener MAX_RETRIES;
    public View adView;
    public ExposureTracker flushed;

    public ActivityContextHolder() {
        Context context = Sdk.getContext();
        this.confirmButton = new EventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 250));
        this.bindAd = new AdActionHandler<>(context, this.confirmButton);
        this.progressText = new Handler(Looper.getMainLooper());
    }

    public final void setupClickListener() {
        if (this.adView == null) {
            return;
        }
        this.adView.requestFocus();
        this.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(ActivityContextHolder.this, AdEvent.CLICK);
                getBindAd(ActivityContextHolder.this).handleClick(getAdInfo(ActivityContextHolder.this));
                if (getListener(ActivityContextHolder.this) != null) {
                    getListener(ActivityContextHolder.this).onAdClick();
                }
            }
        });
    }

    public final void trackEvent(AdEvent event) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 191), new Object[]{});
        confirmButton.trackEvent(event, adHelper);
    }

    public final void notifyShown() {
        trackEvent(AdEvent.VIEW);

        NativeAd.NativeAdInteractionListener listener = MAX_RETRIES;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        adHelper = baseAdInfo;
    }

    public void attach(View view, NativeAd.NativeAdInteractionListener listener) {
        adView = view;
        MAX_RETRIES = listener;
        setupClickListener();
        flushed = new ExposureTracker(progressText, view, new ExposureTracker.ShowCallback() {
            @Override
            public void onAdShow() {
                if (ActivityContextHolder.getAdInfo(ActivityContextHolder.this) != null) {
                    ActivityContextHolder.getAdInfo(ActivityContextHolder.this)
                            .setLaunchActivity(DiskCache.getInstance().getTopActivity());
                }
                ActivityContextHolder.dispatchShown(ActivityContextHolder.this);
            }
        });
        progressText.removeCallbacks(flushed);
        progressText.post(flushed);
    }

    // Static accessors used by the listeners above.
    public static AdActionHandler<BaseAdInfo> getBindAd(ActivityContextHolder holder) {
        return holder.bindAd;
    }

    public static BaseAdInfo getAdInfo(ActivityContextHolder holder) {
        return holder.adHelper;
    }

    public static NativeAd.NativeAdInteractionListener getListener(ActivityContextHolder holder) {
        return holder.MAX_RETRIES;
    }

    public static void dispatchShown(ActivityContextHolder holder) {
        holder.notifyShown();
    }

    public static void sendEvent(ActivityContextHolder holder, AdEvent eventType) {
        holder.trackEvent(eventType);
    }

    public void release() {
        AdActionHandler<BaseAdInfo> exposureReporter = this.bindAd;
        if (exposureReporter != null) {
            exposureReporter.destroy();
        }

        ExposureTracker exposureTracker = this.flushed;
        if (exposureTracker != null) {
            this.progressText.removeCallbacks(exposureTracker);
        }
    }
}
