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

public class ActivityContextHolder implements BannerAdView2.BannerListener, ConfigValidator.OnShownListener {

    public ConfigValidator adContainer;
    public BannerAdView2 bannerAdView;
    public Activity bindAd;
    public float closeButton;
    public BaseAdInfo adInfo;
    public ViewGroup progressText;
    public ExposureTracker adConfig;
    public BannerAd.BannerInteractionListener messageView;
    public long descriptionView = 0l;
    public Context cancelListener;
    public EventTracker<BaseAdInfo> eventTracker;
    public Handler confirmButton;
    public AdActionHandler<BaseAdInfo> adHelper;
    public boolean bottomLayout;

    public ActivityContextHolder(Context context, EventTracker<BaseAdInfo> tracker) {
        this.cancelListener = context.getApplicationContext();
        this.eventTracker = tracker;
        this.confirmButton = new Handler(Looper.getMainLooper());
        this.adHelper = new AdActionHandler<>(this.cancelListener, tracker);

    }

    @Override
    public void onFailed() {
                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 54));
        TrackerHelper.trackAdEvent(this.adInfo.getUpId(), this.adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 196), descriptionView, HexDecryptUtils.decrypt(new byte[]{}, 147));
        if (this.messageView != null) {
            MimoAdError error = MimoAdError.ERROR_3000;
            this.messageView.onRenderFail(error.ERROR_CODE, error.ERROR_MSG);
        }

    }

    @Override
    public void onClose() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 9));
        this.eventTracker.trackEvent(AdEvent.CLOSE, this.adInfo, null);
        this.dismiss();
        this.clear();
    }

    @Override
    public void onPause() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 206));
        if (this.adConfig != null) {
            this.confirmButton.removeCallbacks(this.adConfig);
        }

    }

    @Override
    public void onResume() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 176));
        if (this.adConfig != null) {
            this.confirmButton.removeCallbacks(this.adConfig);
            this.confirmButton.post(this.adConfig);
        }

    }

    public final void reportShow() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 57));
        this.eventTracker.trackEvent(AdEvent.VIEW, this.adInfo);
        if (this.messageView != null) {
            this.messageView.onAdShow();
        }

    }

    public final void addBannerView(BannerAdView2 view) {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 52));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 1;
        if (!bottomLayout) {
            progressText.removeAllViews();
            progressText.addView(view, layoutParams);
        } else {
            // a banner is being replaced: start the new one off screen and slide it in
            view.setTranslationX((float) DeviceUtils.getScreenWidth(this.cancelListener));
            progressText.removeAllViews();
            progressText.addView(view, layoutParams);
            this.animateIn(view);
        }
        this.setCloseButton(view);
        BigDecimal scale = BigDecimal.valueOf((double)closeButton);
        BigDecimal min = BigDecimal.valueOf(0.0D);
        BigDecimal max = BigDecimal.valueOf(1.0D);
        if (scale.compareTo(min) < 0) {
            closeButton = 0.01f;
        }
        if (scale.compareTo(max) > 0) {
            closeButton = 1.0f;
        }
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(closeButton);
            view.getBannerRoot().setScaleY(closeButton);
        }

    }

    public final void renderFail(int code, String message) {
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 151) + code + Base64DecryptUtils.decrypt(new byte[]{}, 154) + message;
                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 40), logMessage);
        if (this.messageView != null) {
            this.messageView.onRenderFail(code, message);
            this.messageView = null;
        }

    }

    public void clear() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        if (this.adConfig != null) {
            this.confirmButton.removeCallbacks(this.adConfig);
        }

        if (this.progressText != null) {
            this.progressText.removeAllViews();
        }

        this.adHelper.destroy();
        this.bannerAdView = null;
    }

    public final void dismiss() {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        if (this.messageView != null) {
            this.messageView.onAdDismiss();
            this.messageView = null;
        }

    }

    @Override
    public void onShown(BannerAdView2 view) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 1));
        TrackerHelper.trackAdEvent(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 85), descriptionView, "");
        if (this.progressText != null) {
            addBannerView(view);
            this.adContainer = findConfigValidator(this.progressText);
            if (this.adContainer != null) {
                this.progressText.removeView(this.adContainer);
            }
            this.adContainer = new ConfigValidator(this.progressText);
            this.adConfig = new ExposureTracker(this.confirmButton, this.progressText, new ExposureTracker.ShowCallback() {
                @Override
                public void onAdShow() {
                    ActivityContextHolder.this.reportShow();
                }
            });
            this.adContainer.setOnShownListener(this);
            this.progressText.addView(this.adContainer);
        }

        if (this.messageView != null) {
            this.messageView.onRenderSuccess();
        }

    }

    public final void setCloseButton(BannerAdView2 context) {
        BannerAdTemplateType templateType = BannerAdTemplateType.typeOf(this.adInfo);
        if (templateType == BannerAdTemplateType.TEMPLATE_1 || this.bindAd.getResources().getConfiguration().orientation != 2) {
            return;
        }
        context.setVisibility(View.INVISIBLE);
        context.post(new Runnable() {
            @Override
            public void run() {
                // in landscape the banner width is kept between 1080/2340 and 1560/2340 of the screen width
                int maxWidth = DeviceUtils.getScreenWidth(ActivityContextHolder.this.bindAd) * 1560 / 2340;
                int minWidth = DeviceUtils.getScreenWidth(ActivityContextHolder.this.bindAd) * 1080 / 2340;
                TextView downloadTextView = context.getDownLoadView();
                if (downloadTextView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (downloadTextView.getLayoutParams());
                    layoutParams.leftMargin = DeviceUtils.dp2px(context.getContext(), 5.1f) * (context.getWidth() - minWidth) / (maxWidth - minWidth) + DeviceUtils.dp2px(context.getContext(), 7.3f);
                    layoutParams.rightMargin = DeviceUtils.dp2px(context.getContext(), 10.9f);
                    downloadTextView.setLayoutParams(layoutParams);
                }
                ViewGroup.LayoutParams params = context.getLayoutParams();
                if (context.getWidth() > maxWidth) {
                    params.width = maxWidth;
                } else if (context.getWidth() < minWidth) {
                    params.width = minWidth;
                }
                context.setLayoutParams(params);
                context.setVisibility(View.VISIBLE);
            }
        });
    }

    public ViewGroup getContainer() {
        return this.progressText;
    }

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

    public void load(BaseAdInfo context) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        if (this.progressText != null && context != null && this.bannerAdView != null) {
            this.confirmButton.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActivityContextHolder.this.bottomLayout = true;
                        BannerAdView2 view = new BannerAdView2(ActivityContextHolder.this.cancelListener);
                        view.setViewListener(ActivityContextHolder.this);
                        view.bindAd(ActivityContextHolder.this.bindAd, context);
                        ActivityContextHolder.this.adInfo = context;
                    } catch (Exception e) {
                                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
                        ActivityContextHolder.this.onFailed();
                    }

                }
            });
        } else {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 179) + (this.progressText == null) + HexDecryptUtils.decrypt(new byte[]{}, 165) + (context == null) + HexDecryptUtils.decrypt(new byte[]{}, 172) + (this.bannerAdView == null));
        }

    }

    public final void animateIn(BannerAdView2 view) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 12));
        if (this.bannerAdView == null) {
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 235));
        } else {
            int screenWidth = DeviceUtils.getScreenWidth(this.cancelListener);
            final FrameLayout adContentView = this.bannerAdView;
            float translationX = adContentView.getTranslationX();
            ObjectAnimator oldAdAnim = ObjectAnimator.ofFloat(adContentView, HexDecryptUtils.decrypt(new byte[]{}, 142), translationX, (float)(-screenWidth));
            ObjectAnimator newBannerAnim = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 128), (float) screenWidth, 0.0F);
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

    @Override
    public void onItemClick(View itemContentView, AdEvent2 clickInfo) {
        ClickAreaType clickAreaType = ViewFinder.getClickArea(itemContentView);
        if (!this.adHelper.isClickAllowed(this.adInfo, clickAreaType)) {
            return;
        }
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        this.eventTracker.trackEvent(AdEvent.CLICK, this.adInfo, clickInfo);
        this.adHelper.handleClick(this.adInfo, clickAreaType);
        this.addClickCount();
    }

    public final void addClickCount() {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        if (this.messageView != null) {
            this.messageView.onAdClick();
        }

    }

    public void bind(Activity callback, BaseAdInfo context, ViewGroup adContainer, float closeBtnScale, BannerAd.BannerInteractionListener listener) {
        this.descriptionView = System.currentTimeMillis();
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 57));
        this.adInfo = context;
        this.bindAd = callback;
        this.messageView = listener;
        if (context == null) {
            MimoAdError error = MimoAdError.ERROR_2001;
            this.renderFail(error.ERROR_CODE, error.ERROR_MSG);
                    Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 36));
        } else {
            this.adInfo.setLaunchActivity(callback);
            this.closeButton = closeBtnScale;
            this.progressText = adContainer;
            this.confirmButton.post(new Runnable() {
                @Override
                public void run() {
                    try {
                                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 234));
                        BannerAdView2 view = new BannerAdView2(ActivityContextHolder.this.cancelListener);
                        ActivityContextHolder.this.bannerAdView = view;
                        ActivityContextHolder.this.bannerAdView.setViewListener(ActivityContextHolder.this);
                        ActivityContextHolder.this.bannerAdView.bindAd(callback, context);
                    } catch (Exception e) {
                                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 182), e);
                        ActivityContextHolder.this.onFailed();
                    }

                }
            });
        }

    }
}
