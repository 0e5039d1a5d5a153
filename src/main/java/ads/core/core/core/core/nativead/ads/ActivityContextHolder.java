/*
 * Binds one native ad's info to a host view and reports clicks and shows for it. Attaching sets a
 * click listener on the view and posts an exposure tracker to the main thread. Both paths log an
 * event through the shared EventTracker and then call the caller's interaction listener. adInfo is
 * read when each event fires, not when attaching, so setAdInfo must run before any click or show.
 * release destroys the action handler and cancels a queued exposure run.
 */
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
    public Handler mainHandler;
    public EventTracker<BaseAdInfo> eventTracker;
    public AdActionHandler<BaseAdInfo> actionHandler;
    public BaseAdInfo adInfo;
    public NativeAd.NativeAdInteractionListener listener;
    public View adView;
    public ExposureTracker exposureTracker;

    public ActivityContextHolder() {
        Context context = Sdk.getContext();
        this.eventTracker = new EventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 250));
        // The action handler gets the same EventTracker, so clicks it handles report through the
        // same tracker as views and clicks logged here.
        this.actionHandler = new AdActionHandler<>(context, this.eventTracker);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void setupClickListener() {
        // With no view attached there is nothing to listen on, so it returns without setting a
        // listener.
        if (this.adView == null) {
            return;
        }
        this.adView.requestFocus();
        this.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order per click: the CLICK event is tracked first, then the action handler acts
                // on the current adInfo, then the listener is told, and only if one is set.
                sendEvent(ActivityContextHolder.this, AdEvent.CLICK);
                getActionHandler(ActivityContextHolder.this).handleClick(getAdInfo(ActivityContextHolder.this));
                if (getListener(ActivityContextHolder.this) != null) {
                    getListener(ActivityContextHolder.this).onAdClick();
                }
            }
        });
    }

    public final void trackEvent(AdEvent event) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 191), new Object[]{});
        // adInfo is passed as it stands, so events fired before setAdInfo carry null.
        eventTracker.trackEvent(event, adInfo);
    }

    public final void notifyShown() {
        trackEvent(AdEvent.VIEW);

        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
    }

    public void attach(View view, NativeAd.NativeAdInteractionListener listener) {
        adView = view;
        this.listener = listener;
        // adView is assigned just above, so the click listener binds to this view.
        setupClickListener();
        exposureTracker = new ExposureTracker(mainHandler, view, new ExposureTracker.ShowCallback() {
            @Override
            public void onAdShow() {
                // The top activity is stored on the ad info before the VIEW event is tracked and
                // onAdShow runs.
                if (ActivityContextHolder.getAdInfo(ActivityContextHolder.this) != null) {
                    ActivityContextHolder.getAdInfo(ActivityContextHolder.this)
                            .setLaunchActivity(DiskCache.getInstance().getTopActivity());
                }
                ActivityContextHolder.dispatchShown(ActivityContextHolder.this);
            }
        });
        mainHandler.removeCallbacks(exposureTracker);
        // The tracker runs on the main looper, which the Handler was built on in the constructor.
        mainHandler.post(exposureTracker);
    }

    // Static accessors used by the listeners above.
    public static AdActionHandler<BaseAdInfo> getActionHandler(ActivityContextHolder holder) {
        return holder.actionHandler;
    }

    public static BaseAdInfo getAdInfo(ActivityContextHolder holder) {
        return holder.adInfo;
    }

    public static NativeAd.NativeAdInteractionListener getListener(ActivityContextHolder holder) {
        return holder.listener;
    }

    public static void dispatchShown(ActivityContextHolder holder) {
        holder.notifyShown();
    }

    public static void sendEvent(ActivityContextHolder holder, AdEvent eventType) {
        holder.trackEvent(eventType);
    }

    public void release() {
        if (this.actionHandler != null) {
            this.actionHandler.destroy();
        }

        if (this.exposureTracker != null) {
            // Only the queued exposure run is removed; the click listener and the interaction
            // listener stay on the view.
            this.mainHandler.removeCallbacks(this.exposureTracker);
        }
    }
}
