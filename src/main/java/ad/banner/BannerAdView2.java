/*
 * Shows a banner ad built from a BaseAdInfo. bindAd picks a template from the ad info, inflates
 * its layout into this frame and wires the child views. It then either reports failure or loads
 * the local image: setImage submits a task to an executor, and that task posts the view work to
 * the handler from Sdk.getBindAd(). Clicks on most children go to the BannerListener together with
 * touchInfo, which onInterceptTouchEvent fills from the latest gesture. The listener must be set
 * before bindAd, because every callback is skipped while it is null; release stops the flipper,
 * the animation and the tracker.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.base.common.internal.utils.Logger3;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import adsdk.core.base.common.internal.utils.ResourceIds;
import sdk.util.DownloadTask;
import adsdk.core.base.common.internal.utils.ViewFinder;
import adsdk.core.internal.common.support.util.PermissionChecker;
import adsdk.core.internal.common.support.anim.LayoutKeyGuard;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import adsdk.core.internal.common.support.store.AdInfoStore;

/**
 * Banner广告View
 */
public final class BannerAdView2 extends FrameLayout {

    /*-----------------------------------------------广告View------------------------------------*/
    public ViewFlipper flipper;
    /**
     * Used only by templates other than TEMPLATE_2; TEMPLATE_2 shows its image in the flipper
     * instead.
     */
    public ImageView pictureView;
    public ViewGroup bannerRoot;
    public TextView downLoadView, adMarkView, summaryView;
    public ImageView closeView;
    public ImageView forwardView;

    /*-----------------------------------------------数据对象------------------------------------*/
    public LayoutKeyGuard tracker;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;
    public MimoTemplateFiveElementsView fiveElementsView;

    /*-----------------------------外部对象，广告View在四大组件像的Context------------------------*/
    public Activity activity;

    /*----------------------------------------一些变量------------------------------------------*/
    public int touchSlop = -1;
    public long touchDownTime;
    /**
     * Replaced on every ACTION_DOWN, so a click listener that reads this field gets the object for
     * the most recent gesture.
     */
    public AdEvent2 touchInfo = new AdEvent2();
    public ViewGroup templateRoot;
    public BannerListener listener;
    /**
     * The constructor's context, used to inflate the template; other code calls getContext().
     */
    public Context context;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; no child views exist until bindAd inflates a template.
     */
    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call returns a new listener, but all of them read the touchInfo field when the click
     * happens, not when the listener is created, so they report the current gesture.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, touchInfo);
                }
            }
        };
    }

    /**
     * Hands the work to an executor, whose task posts the view changes to the Sdk.getBindAd()
     * handler. show() runs in both branches right after the Glide request starts, so onShown can
     * fire before the image has loaded.
     */
    private void setImage(final String path) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.submit(new Runnable() {
            @Override
            public void run() {
                Sdk.getBindAd().post(new Runnable() {
                    @Override
                    public void run() {
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            flipper.removeAllViews();

                            // Two image views load the same path, so the flipper alternates
                            // between two copies of the image. With the 3000 ms interval each copy
                            // shows for 3 s and a full cycle takes 6 s.
                            for (int index = 0; index < 2; index ++) {
                                ImageView imageView = new ImageView(getContext());
                                Glide.with(getContext()).load(path).centerCrop().error(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 98))).placeholder(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 157))).into(imageView);
                                flipper.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            }

                            // setOutlineProvider and setClipToOutline exist only from API 21. The
                            // provider is built from 2.18 dp converted to pixels, and the flipper
                            // is clipped to it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new DownloadTask(DeviceUtils.dp2px(getContext(), 2.18f)));
                                flipper.setClipToOutline(true);
                            }

                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            // Only this template restarts the tracker on downLoadView.
                            refreshTracker();
                        } else {
                            Glide.with(getContext()).load(path).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        show();
                    }
                });
            }
        });
    }

    /**
     * Returns at once when the template has no download view. A running tracker is stopped before
     * it is attached again, and an existing one is reused instead of a second being created.
     */
    public final void refreshTracker() {
        if (downLoadView == null) {
            return;
        }
        if (tracker != null && tracker.isRunning()) {
            tracker.stop();
        }
        if (tracker == null) {
            tracker = new LayoutKeyGuard(false);
        }
        tracker.attach(downLoadView);
        tracker.start();
    }

    /**
     * adInfo must be non-null because it is read at once. The template is inflated with this view
     * as parent before the child views are looked up.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout id also depends on whether the ad uses app elements.
        templateRoot = (ViewGroup) ViewFinder.inflate(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);

        // Must run after adInfo and templateRoot are assigned, because bindViews reads both.
        bindViews();
        String img = adInfo.getImgLocalPath();
        // A null or empty local path skips the image request and show(), and only onLoadFailed is
        // reported.
        if (TextUtils.isEmpty(img)) {
            onLoadFailed();
        } else {
            setImage(img);
        }
    }

    public final void bindClick(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Returns quietly for an empty url or when PermissionChecker.isBlocked reports the activity as
     * blocked. Any exception while starting the web page is logged, not thrown.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (PermissionChecker.isBlocked(activity)) {
                return;
            }

            // The ad info is saved under its id before the activity starts, and the same id goes
            // into the intent.
            AdInfoStore.save(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK is set on the intent before startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 31), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 186), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 233));
            activity.startActivity(intent);
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 138));
        } catch (Exception e) {
            Logger3.logError2(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 113), e);
        }
    }

    /**
     * Can be called more than once, because every step checks for null first.
     */
    public void release() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        if (flipper != null) {
            flipper.stopFlipping();
        }

        if (downLoadView != null) {
            downLoadView.clearAnimation();
        }

        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }

    /**
     * Every lookup except the close view passes a ClickAreaType. bindClick and the text setters
     * below all check for null, so a template can leave any of these views out.
     */
    public final void bindViews() {
        summaryView = (TextView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 131)), ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 134)), ClickAreaType.TYPE_PICTURE);
        downLoadView = (TextView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 63)), ClickAreaType.TYPE_BUTTON);
        pictureView = (ImageView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 161)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 206)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 233)), ClickAreaType.TYPE_ADMARK);

        // the close button is looked up without a click area
        closeView = (ImageView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 70)));

        forwardView = (ImageView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 138)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewFinder.findView(templateRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 59)), ClickAreaType.TYPE_OTHER);

        bindClick(summaryView, getBannerViewClickListener());
        bindClick(downLoadView, getBannerViewClickListener());
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        // Closing goes to onClose instead of onItemClick, so no touch data is passed.
        bindClick(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        if (downLoadView != null) {
            downLoadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        // Both item callbacks of the five-elements view open their url through openWebView.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View v, String url) {
                    openWebView(url);
                }

                @Override
                public void b(View v, String url) {
                    openWebView(url);
                }
            });
        }
    }

    /**
     * Logs a warning, then tells the listener if one is set.
     */
    public void onLoadFailed() {
        Logger3.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Makes the view visible before onShown, so the listener receives a visible view.
     */
    public void show() {

        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 118));
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downLoadView;
    }

    /**
     * Only records touch data and returns the superclass result, so it never changes how events
     * reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();

            touchInfo = new AdEvent2();
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
            // Example: with a slop of 8 px, a down at (100,50) and an up at (104,53) give dx 4 and
            // dy 3. Both are below 8, so if the press was also shorter than the tap timeout, the
            // view's screen position is stored.
            float dx = Math.abs(touchInfo.upX - touchInfo.downX);
            float dy = Math.abs(touchInfo.upY - touchInfo.downY);
            // The wall clock is used for both the down time and the up time.
            float time = Math.abs(System.currentTimeMillis() - touchDownTime);
            // only a short tap within the touch slop records the view's screen position
            if (dx < touchSlop && dy < touchSlop && time < ViewConfiguration.getTapTimeout()) {
                int[] point = new int[2];
                getLocationOnScreen(point);
                touchInfo.screenX = point[0];
                touchInfo.screenY = point[1];
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Should be called before bindAd, because failure and show callbacks can run during binding.
     */
    public void setViewListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * onFailed comes from a missing image path, onShown from show(), onClose from the close view
     * and onItemClick from the other clickable views with the current touchInfo.
     */
    public interface BannerListener {

        void onFailed();

        void onClose();

        void onShown(BannerAdView2 view);

        void onItemClick(View view, AdEvent2 event);
    }
}
