/*
 * Shows a banner ad whose layout is chosen from the ad's template type. setAdInfo stores the ad
 * and inflates the matching layout into this view. It then wires the child views through initViews
 * and either dismisses when no local image path exists or decodes the image off the view-updating
 * code. The image fills either a single picture view or a two-page flipper with summary, button
 * and animations, and the view is then reported as shown. Clicks on bound children reach the
 * listener with the touch record that onInterceptTouchEvent builds from the latest down and up
 * events.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.base.common.internal.utils.Logger3;
import sdk.core.core.core.core.utils.LayoutKeyGuard;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.impl.ui.common.util.AdSource;
import adsdk.core.base.common.internal.utils.ResourceIds;
import adsdk.core.base.common.internal.utils.ViewFinder;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * Child view fields stay null until initViews runs. Picture templates only set pictureView,
 * bannerRoot, adMarkView, closeButton and forwardView. They leave flipper, summaryView, buttonView
 * and logoView null.
 */
public final class BannerAdView extends FrameLayout {
    public ViewFlipper flipper;  // 图片广告轮播器
    public TextView buttonView, adMarkView, summaryView;  // 按钮、广告标识、摘要文本视图
    public ImageView logoView, pictureView;  // 广告图片/ Logo 视图
    public ImageView closeButton, forwardView;  // 关闭/转向按钮
    /**
     * Compared with the up time to tell a tap from a long press.
     */
    public long touchDownTime;  // 触摸按下时间
    public ViewGroup contentRoot, bannerRoot;  // 广告根视图
    public Context hostContext;  // 宿主 Context
    public BaseAdInfo adInfo;  // 广告信息
    /**
     * -1 means not read yet; onInterceptTouchEvent fills it on the first event it sees.
     */
    public int touchSlop = -1;  // 判定滑动的最小触摸位移（以像素为单位）
    public BannerAdListener viewListener;
    /**
     * Replaced on each ACTION_DOWN, so a record already handed to a listener is not overwritten by
     * values from a later gesture.
     */
    public AdEvent2 touchInfo = new AdEvent2();  // 触摸点击信息
    /**
     * Holds the id from AdSource.getLayoutId. It stays 0 until setAdInfo, so the layout checks
     * below compare 0 before then.
     */
    public int templateType = 0;  // 模板对应的布局 id

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
    }

    // 后台解码图片后更新视图
    private void setImage(String imagePath) {
        // The file is decoded in the task submitted to LayoutKeyGuard.cancelListener. View updates
        // are then posted through Sdk.getBindAd(), so the decoding does not run in the code that
        // touches views.
        LayoutKeyGuard.cancelListener.submit(new Runnable() {
            @Override
            public void run() {
                // decodeFile returns null when the file cannot be decoded, and that null bitmap is
                // what the views below receive.
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, adsdk.core.impl.ui.common.util.display.AdEvent2.getOptions());
                Sdk.getBindAd().post(new Runnable() {
                    public void run() {
                        // Picture layouts only have pictureView and adMarkView, so only those two
                        // are filled.
                        if (isPictureType()) {
                            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 118));
                            pictureView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());
                        } else {
                            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 6));
                            flipper.removeAllViews();
                            // 放入两张相同的图片用于轮播
                            for (int i = 0; i < 2; i++) {
                                // Each page is inflated separately because one view can have only
                                // one parent. Each gets the banner click listener so a tap on
                                // whichever page is showing reaches onClick2.
                                ImageView imageView = (ImageView) ViewFinder.inflate(hostContext,
                                        ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 10)), ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(imageView);
                            }
                            // Pages switch every 3000 ms, alternating between the two identical
                            // images.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            adMarkView.setText(adInfo.getAdMark());
                            // The colour resource name is picked by night mode, then resolved to
                            // an id and a colour.
                            summaryView.setTextColor(getResources().getColor(ResourceIds.getColorId(
                                    DeviceUtils.isNightMode(getContext()) ? Base64DecryptUtils.decrypt(new byte[]{}, 239) : HexDecryptUtils.decrypt(new byte[]{}, 84))));
                            summaryView.setText(adInfo.getSummary());
                            // Each of these three calls checks its own template condition and does
                            // nothing when it does not hold.
                            updateActionButton();
                            showDelayedAction();
                            showAnimatedButton();
                        }
                        // Runs for both branches, only after the views have been filled.
                        notifyShown();
                    }
                });
            }
        });
    }

    /**
     * For the feed layout the action button is filled at once, with no delayed restyle.
     */
    public final void updateActionButton() {
        if (isFeedType()) {
            createActionButton();
        }
    }

    /**
     * Skips null views so templates lacking a view can share the same binding calls.
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * For the button layout the button is filled now and restyled 1000 ms later. -1 is the colour
     * int for opaque white. The delayed change targets the buttonView field.
     */
    public final void showDelayedAction() {
        if (isButtonType()) {
            createActionButton();
            Sdk.getBindAd().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(-1);
                    buttonView.setBackgroundResource(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
                }
            }, 1000L);
        }
    }

    /**
     * Depends on adInfo being set, because isTemplateMatch reads its template string.
     */
    public final void showAnimatedButton() {
        if (isTemplateMatch()) {
            logoView.setVisibility(View.GONE);
            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.getAnimId(HexDecryptUtils.decrypt(new byte[]{}, 196))));
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimations() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 82));
        // Null checks are needed because picture layouts never set flipper or buttonView.
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * Must run after contentRoot is inflated, since every lookup searches inside it.
     */
    public final void initViews() {
        if (!isPictureType()) {
            summaryView = (TextView) ViewFinder.findView(contentRoot,
                    ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 216)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewFinder.findView(contentRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 125)));
            buttonView = (TextView) ViewFinder.findView(contentRoot,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 245)), ClickAreaType.TYPE_BUTTON);
            logoView = (ImageView) ViewFinder.findView(contentRoot, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
            // Glide loads a drawable resource id into the logo view.
            Glide.with(hostContext).load(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 11))).into(logoView);
            bindClick(summaryView, getBannerViewClickListener());
            bindClick(buttonView, getBannerViewClickListener());
        } else {
            pictureView = (ImageView) ViewFinder.findView(contentRoot,
                    ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 189)), ClickAreaType.TYPE_PICTURE);
            bindClick(pictureView, getBannerViewClickListener());
        }
        bannerRoot = (ViewGroup) ViewFinder.findView(contentRoot,
                ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 81)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ViewFinder.findView(contentRoot,
                ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 128)), ClickAreaType.TYPE_ADMARK);
        closeButton = (ImageView) ViewFinder.findView(contentRoot, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 177)));
        forwardView = (ImageView) ViewFinder.findView(contentRoot,
                ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 58)), ClickAreaType.TYPE_FORWARD);
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());
        // Close taps go to onClose rather than onClick2, so they are not reported as ad clicks.
        bindClick(closeButton, new OnClickListener() {
            public void onClick(View view) {
                if (viewListener != null) viewListener.onClose();
            }
        });
    }

    /**
     * Returns a new listener on each call. It reads viewListener and touchInfo only when clicked,
     * so a later setViewListener still takes effect and the latest touch record is sent.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            public void onClick(View view) {
                if (viewListener != null) viewListener.onClick2(view, touchInfo);
            }
        };
    }

    /**
     * These checks work because templateType holds the same layout id that AdSource chose in
     * setAdInfo.
     */
    public final boolean isPictureType() {
        return templateType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 32));
    }

    public final boolean isFeedType() {
        return templateType == ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public final boolean isButtonType() {
        return templateType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 154));
    }

    /**
     * Unlike the layout checks, compares the ad's own template string, so adInfo must be non-null.
     */
    public final boolean isTemplateMatch() {
        return adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 139));
    }

    /**
     * Called by setAdInfo when the ad has no local image path.
     */
    public void onDismiss() {
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 102));
        if (viewListener != null) viewListener.onDismiss();
    }

    public void notifyShown() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // The view is made visible before onShown so the listener sees it visible.
        this.setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public final void createActionButton() {
        // Looks the button up again by id instead of using buttonView. When the layout has no such
        // view, nothing happens.
        TextView actionButton = (TextView) ViewFinder.findView(contentRoot,
                ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 110)), ClickAreaType.TYPE_BUTTON);  // 获取按钮
        if (actionButton != null) {
            actionButton.setText(adInfo.getBannerText());  // 设定文案
            actionButton.setOnClickListener(getBannerViewClickListener());
            ViewFinder.enableMarquee(actionButton);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Read once and cached, because the scaled slop is fixed for a given context.
        if (touchSlop < 0) {
            ViewConfiguration conf = ViewConfiguration.get(getContext());
            touchSlop = conf.getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 记录触摸按下时间和位置
            touchDownTime = System.currentTimeMillis();
            // A fresh record per gesture keeps the up values paired with this gesture's down
            // values.
            touchInfo = new AdEvent2();
            touchInfo.downX = (int) event.getX();
            touchInfo.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {  // 记录触摸抬起位置及视图尺寸
            touchInfo.upX = (int) event.getX();
            touchInfo.upY = (int) event.getY();
            touchInfo.width = this.getWidth();
            touchInfo.height = this.getHeight();

            // 判定为点击时记录视图在屏幕上的位置
            if (Math.abs(touchInfo.upX - touchInfo.downX) < touchSlop &&
                    Math.abs(touchInfo.upY - touchInfo.downY) < touchSlop &&  // 如果起始位置和终止位置的x轴、y轴距离小于touchSlop，
                    Math.abs(System.currentTimeMillis() - touchDownTime) < ViewConfiguration.getTapTimeout()) {  // 并且事件未超时再判定为点击事件
                int[] locs = new int[2];
                this.getLocationOnScreen(locs);
                touchInfo.screenX = locs[0];
                touchInfo.screenY = locs[1];
            }
        }
        // The event is only observed and the super result is returned, so children still get the
        // touches that drive their click listeners.
        return super.onInterceptTouchEvent(event);
    }

    public void setAdInfo(BaseAdInfo info) {
        // adInfo and templateType are set before inflating because initViews and the type checks
        // read them.
        adInfo = info;
        templateType = AdSource.getLayoutId(info.getTemplateType());
        // Inflates the chosen layout with this view as parent.
        contentRoot = (ViewGroup) ViewFinder.inflate(hostContext, templateType, this);
        initViews();

        final String imgLocalPath = info.getImgLocalPath();
        // A null or empty path dismisses the ad. The inflated views remain, but onShown is never
        // called.
        if (TextUtils.isEmpty(imgLocalPath)) {
            this.onDismiss();
            return;
        }
        setImage(imgLocalPath);
    }

    /**
     * May be called after setAdInfo, since the click and close listeners read this field only when
     * clicked.
     */
    public void setViewListener(BannerAdListener viewListener) {
        this.viewListener = viewListener;
    }


    /**
     * The host receives dismiss, close, shown and click callbacks here. The click callback
     * includes the touch record.
     */
    public interface BannerAdListener {
        void onDismiss();

        void onClose();

        void onShown(BannerAdView view);

        void onClick2(View view, AdEvent2 touchInfo);
    }
}
