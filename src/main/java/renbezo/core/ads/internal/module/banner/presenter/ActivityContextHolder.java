/*
 * Drives one banner ad on screen. It builds a banner view on the main thread, puts it in a
 * caller-supplied container, and reports render, show, click and dismiss events to a tracker and
 * to the caller's listener. bind must run first: it sets the activity, ad info, container and
 * first banner view, and load needs all of them to be set. When the banner reports that it is
 * shown, it is added to the container with an exposure tracker and a visibility child view, and
 * the tracker is paused and resumed with the banner. A later load builds a new banner and slides
 * it in over the old one, which is then released.
 */
package renbezo.core.ads.internal.module.banner.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BannerAdView2;
import adlib.sdk.core.ads.base.widget.ConfigValidator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import ad.sdk.core.common.internal.analytics.AdEvent2;
import ads.core.core.core.core.core.AdActionHandler;
import ads.core.core.core.core.tracking.EventTracker;
import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.ViewFinder;
import adsdk.core.internal.ad.common.widget.ExposureTracker;
import adsdk.core.internal.base.common.utils.analytics.TrackerHelper;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * Receives callbacks from the banner view and from the visibility view, and turns them into
 * tracker events and caller notifications; all view work is posted to the main looper.
 */
public class ActivityContextHolder implements BannerAdView2.BannerListener, ConfigValidator.OnShownListener {

    /**
     * The single visibility child added on top of the banner in the container; a new one replaces
     * any earlier one on each show.
     */
    public ConfigValidator visibilityView;
    public BannerAdView2 bannerAdView;
    public Activity activity;
    /**
     * Scale applied to the banner root on both axes; addBannerView keeps it within 0.01 to 1.0.
     */
    public float bannerScale;
    public BaseAdInfo adInfo;
    public ViewGroup container;
    /**
     * Runnable posted to mainHandler that calls reportShow when the container counts as exposed;
     * onPause removes it and onResume posts it again.
     */
    public ExposureTracker exposureTracker;
    /**
     * The caller's listener; set to null after a render failure or a dismiss, so no more callbacks
     * reach it after those.
     */
    public BannerAd.BannerInteractionListener listener;
    /**
     * Time in milliseconds when bind was called, passed along with the render-result events.
     */
    public long bindTime = 0l;
    public Context appContext;
    public EventTracker<BaseAdInfo> eventTracker;
    public Handler mainHandler;
    public AdActionHandler<BaseAdInfo> adHelper;
    /**
     * False until load runs; once true, every banner shown after that slides in rather than being
     * added at once.
     */
    public boolean replacing;

    /**
     * Keeps only the application context, so the holder does not keep the passed context alive,
     * and creates the main-thread handler and click helper shared by all later calls.
     */
    public ActivityContextHolder(Context context, EventTracker<BaseAdInfo> tracker) {
        this.appContext = context.getApplicationContext();
        this.eventTracker = tracker;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adHelper = new AdActionHandler<>(this.appContext, tracker);

    }

    /**
     * Called when banner binding throws; it logs a render-failure event with the bind time and
     * reports ERROR_3000 to the listener, which stays set.
     */
    @Override
    public void onFailed() {
                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 54));
        TrackerHelper.trackAdEvent(this.adInfo.getUpId(), this.adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 196), bindTime, HexDecryptUtils.decrypt(new byte[]{}, 147));
        if (this.listener != null) {
            MimoAdError error = MimoAdError.ERROR_3000;
            this.listener.onRenderFail(error.ERROR_CODE, error.ERROR_MSG);
        }

    }

    /**
     * Tracks the close first, then tells the listener about the dismiss before clearing, because
     * clear drops the banner view that the listener may still read.
     */
    @Override
    public void onClose() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 9));
        this.eventTracker.trackEvent(AdEvent.CLOSE, this.adInfo, null);
        this.dismiss();
        this.clear();
    }

    /**
     * Stops pending exposure checks while the banner is paused, so no show is reported in the
     * background.
     */
    @Override
    public void onPause() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 206));
        if (this.exposureTracker != null) {
            this.mainHandler.removeCallbacks(this.exposureTracker);
        }

    }

    /**
     * Removing before posting leaves only one exposure check queued, even when resume arrives
     * twice.
     */
    @Override
    public void onResume() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 176));
        if (this.exposureTracker != null) {
            this.mainHandler.removeCallbacks(this.exposureTracker);
            this.mainHandler.post(this.exposureTracker);
        }

    }

    /**
     * Called by the exposure tracker once the banner counts as seen: it records a VIEW event and
     * tells the listener.
     */
    public final void reportShow() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 57));
        this.eventTracker.trackEvent(AdEvent.VIEW, this.adInfo);
        if (this.listener != null) {
            this.listener.onAdShow();
        }

    }

    /**
     * Puts the banner into the container as its only child, fits its width in landscape, then
     * applies the clamped scale.
     */
    public final void addBannerView(BannerAdView2 view) {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 52));
        // Both sizes are MATCH_PARENT, and gravity 1 centers the banner horizontally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 1;
        if (!replacing) {
            container.removeAllViews();
            container.addView(view, layoutParams);
        } else {
            // a banner is being replaced: start the new one off screen and slide it in
            view.setTranslationX(DeviceUtils.getScreenWidth(this.appContext));
            container.removeAllViews();
            container.addView(view, layoutParams);
            this.animateIn(view);
        }
        this.fitLandscapeWidth(view);
        // Negative scales become 0.01 and scales above 1 become 1; for example -0.5 gives 0.01,
        // 1.5 gives 1.0, and exactly 0 stays 0. The checks read the value from before clamping.
        BigDecimal scale = BigDecimal.valueOf(bannerScale);
        BigDecimal min = BigDecimal.valueOf(0.0D);
        BigDecimal max = BigDecimal.valueOf(1.0D);
        if (scale.compareTo(min) < 0) {
            bannerScale = 0.01f;
        }
        if (scale.compareTo(max) > 0) {
            bannerScale = 1.0f;
        }
        // The scale goes on the banner's root view rather than the banner itself, so the banner
        // still fills the container.
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(bannerScale);
            view.getBannerRoot().setScaleY(bannerScale);
        }

    }

    /**
     * Passes the failure code and message to the listener once, then drops the listener so it gets
     * no further callbacks.
     */
    public final void renderFail(int code, String message) {
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 151) + code + Base64DecryptUtils.decrypt(new byte[]{}, 154) + message;
                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 40), logMessage);
        if (this.listener != null) {
            this.listener.onRenderFail(code, message);
            this.listener = null;
        }

    }

    /**
     * Stops exposure checks, empties the container and destroys the click helper; after this, load
     * is refused because bannerAdView is null.
     */
    public void clear() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        if (this.exposureTracker != null) {
            this.mainHandler.removeCallbacks(this.exposureTracker);
        }

        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.adHelper.destroy();
        this.bannerAdView = null;
    }

    /**
     * Notifies a dismiss at most once, because the listener is dropped right after.
     */
    public final void dismiss() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        if (this.listener != null) {
            this.listener.onAdDismiss();
            this.listener = null;
        }

    }

    /**
     * Runs when the banner has rendered: it logs a render-success event, attaches the view and its
     * tracking when a container exists, and reports success to the listener.
     */
    @Override
    public void onShown(BannerAdView2 view) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 1));
        TrackerHelper.trackAdEvent(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 85), bindTime, "");
        if (this.container != null) {
            addBannerView(view);
            // Any earlier visibility view is removed so the container holds only one, which is
            // then replaced by a fresh one on the same container.
            this.visibilityView = findConfigValidator(this.container);
            if (this.visibilityView != null) {
                this.container.removeView(this.visibilityView);
            }
            this.visibilityView = new ConfigValidator(this.container);
            this.exposureTracker = new ExposureTracker(this.mainHandler, this.container, new ExposureTracker.ShowCallback() {
                @Override
                public void onAdShow() {
                    ActivityContextHolder.this.reportShow();
                }
            });
            // The holder listens to the new visibility view, so this same onShown handles its
            // shown callback as well.
            this.visibilityView.setOnShownListener(this);
            this.container.addView(this.visibilityView);
        }

        if (this.listener != null) {
            this.listener.onRenderSuccess();
        }

    }

    /**
     * Limits the banner's width in landscape for every template except TEMPLATE_1, and shifts the
     * download button's margins to match.
     */
    public final void fitLandscapeWidth(BannerAdView2 bannerView) {
        BannerAdTemplateType templateType = BannerAdTemplateType.typeOf(this.adInfo);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in portrait, and for TEMPLATE_1,
        // nothing changes.
        if (templateType == BannerAdTemplateType.TEMPLATE_1 || this.activity.getResources().getConfiguration().orientation != 2) {
            return;
        }
        // The banner is hidden until the posted runnable runs after layout, when getWidth is
        // known, so it is never seen at the wrong width.
        bannerView.setVisibility(View.INVISIBLE);
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                // in landscape the banner width is kept between 1080/2340 and 1560/2340 of the screen width
                int maxWidth = DeviceUtils.getScreenWidth(ActivityContextHolder.this.activity) * 1560 / 2340;
                int minWidth = DeviceUtils.getScreenWidth(ActivityContextHolder.this.activity) * 1080 / 2340;
                TextView downloadTextView = bannerView.getDownLoadView();
                if (downloadTextView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (downloadTextView.getLayoutParams());
                    // The left margin grows with width inside the range: on a 2340 px wide screen,
                    // max is 1560 and min is 1080, and a 1320 px banner gets dp(5.1) times 240/480
                    // plus dp(7.3). All of this is integer arithmetic.
                    layoutParams.leftMargin = DeviceUtils.dp2px(bannerView.getContext(), 5.1f) * (bannerView.getWidth() - minWidth) / (maxWidth - minWidth) + DeviceUtils.dp2px(bannerView.getContext(), 7.3f);
                    layoutParams.rightMargin = DeviceUtils.dp2px(bannerView.getContext(), 10.9f);
                    downloadTextView.setLayoutParams(layoutParams);
                }
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                // Widths outside the range are clamped to its nearer end; widths inside it keep
                // their layout params as they are.
                if (bannerView.getWidth() > maxWidth) {
                    params.width = maxWidth;
                } else if (bannerView.getWidth() < minWidth) {
                    params.width = minWidth;
                }
                bannerView.setLayoutParams(params);
                bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public ViewGroup getContainer() {
        return this.container;
    }

    /**
     * Returns the first direct child that is a ConfigValidator, or null; nested children are not
     * searched.
     */
    public ConfigValidator findConfigValidator(ViewGroup containerView) {
        int childCount = containerView.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View childView = containerView.getChildAt(i);
            if (childView instanceof ConfigValidator) {
                return (ConfigValidator)childView;
            }
        }

        return null;
    }

    /**
     * Replaces the shown banner with one for the given ad. It needs bind to have already set the
     * container and the first banner view; otherwise it only logs which of the three values was
     * null.
     */
    public void load(BaseAdInfo info) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        if (this.container != null && info != null && this.bannerAdView != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Setting this before binding makes the onShown that follows slide the new
                        // view in instead of swapping it at once.
                        ActivityContextHolder.this.replacing = true;
                        BannerAdView2 view = new BannerAdView2(ActivityContextHolder.this.appContext);
                        view.setViewListener(ActivityContextHolder.this);
                        view.bindAd(ActivityContextHolder.this.activity, info);
                        // The new ad info is stored only after bindAd returns, so a throw keeps
                        // the old info for the onFailed event.
                        ActivityContextHolder.this.adInfo = info;
                    } catch (Exception e) {
                                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
                        ActivityContextHolder.this.onFailed();
                    }

                }
            });
        } else {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 179) + (this.container == null) + HexDecryptUtils.decrypt(new byte[]{}, 165) + (info == null) + HexDecryptUtils.decrypt(new byte[]{}, 172) + (this.bannerAdView == null));
        }

    }

    /**
     * Slides the old banner off the left edge and the new one in from the right edge, both at
     * once; if no banner exists yet, it only logs and the new view stays off screen at its
     * starting offset.
     */
    public final void animateIn(BannerAdView2 view) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 12));
        if (this.bannerAdView == null) {
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 235));
        } else {
            int screenWidth = DeviceUtils.getScreenWidth(this.appContext);
            float translationX = this.bannerAdView.getTranslationX();
            ObjectAnimator oldAdAnim = ObjectAnimator.ofFloat(this.bannerAdView, HexDecryptUtils.decrypt(new byte[]{}, 142), translationX, -screenWidth);
            ObjectAnimator newBannerAnim = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 128), screenWidth, 0.0F);
            AnimatorSet setAnim = new AnimatorSet();
            setAnim.playTogether(oldAdAnim, newBannerAnim);
            setAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ActivityContextHolder.this.bannerAdView != null) {
                        ActivityContextHolder.this.bannerAdView.release();
                    }
                    ActivityContextHolder.this.bannerAdView = view;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ActivityContextHolder.this.bannerAdView = view;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            setAnim.start();
        }
    }

    /**
     * Handles a tap on a banner item: it checks the tapped area first, then tracks the click,
     * hands it to the click helper and tells the listener.
     */
    @Override
    public void onItemClick(View itemContentView, AdEvent2 clickInfo) {
        ClickAreaType clickAreaType = ViewFinder.getClickArea(itemContentView);
        // Clicks the helper does not allow for this area are ignored, with no event and no
        // callback.
        if (!this.adHelper.isClickAllowed(this.adInfo, clickAreaType)) {
            return;
        }
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        this.eventTracker.trackEvent(AdEvent.CLICK, this.adInfo, clickInfo);
        this.adHelper.handleClick(this.adInfo, clickAreaType);
        this.notifyClick();
    }

    public final void notifyClick() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        if (this.listener != null) {
            this.listener.onAdClick();
        }

    }

    /**
     * Entry point: it stores the activity, ad and listener, then builds the first banner on the
     * main thread; the result comes back through onShown or onFailed.
     */
    public void bind(Activity activity, BaseAdInfo info, ViewGroup container, float scale, BannerAd.BannerInteractionListener listener) {
        this.bindTime = System.currentTimeMillis();
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 57));
        this.adInfo = info;
        this.activity = activity;
        this.listener = listener;
        // A null ad fails at once with ERROR_2001, and container and scale are left unset, so a
        // later load is refused.
        if (info == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            this.renderFail(error.ERROR_CODE, error.ERROR_MSG);
                    Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 36));
        } else {
            this.adInfo.setLaunchActivity(activity);
            this.bannerScale = scale;
            this.container = container;
            // The banner is created on the main thread because it is a view; any exception during
            // binding is passed to onFailed instead of escaping.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 234));
                        ActivityContextHolder.this.bannerAdView = new BannerAdView2(ActivityContextHolder.this.appContext);
                        ActivityContextHolder.this.bannerAdView.setViewListener(ActivityContextHolder.this);
                        ActivityContextHolder.this.bannerAdView.bindAd(activity, info);
                    } catch (Exception e) {
                                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 182), e);
                        ActivityContextHolder.this.onFailed();
                    }

                }
            });
        }

    }
}
