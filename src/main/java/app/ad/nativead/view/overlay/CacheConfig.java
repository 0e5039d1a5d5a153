/*
 * Builds a full-screen native ad view. initViews inflates one of two layouts chosen by screen
 * orientation and binds its title, description, media, button and logo views through an
 * AdViewBinder. It then fills them from nativeAd, using fallback text where fields are empty.
 * setImageViewParams or setMediaViewParams later place an image or a video into the media
 * container and overlay the logo at the bottom right. A 4-second CountDownTimer is started from
 * setText and stopped in cancel; it shows a countdown on bottomLayoutId, and tapping that text
 * closes the ad. initViews must run before the other methods, since they use the fields it
 * assigns.
 */
package app.ad.nativead.view.overlay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sdk.core.lib.config.AdSettings;
import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.sdk.core.lib.util.Logger4;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sjkwlt.AdFrameContainer;
import com.ripple.RippleButtonLayout;
import com.yh.hcrgddz.mi.R;

public class CacheConfig extends app.ad.nativead.view.widget.LayoutKeyGuard {

    /**
     * Countdown text from the layout. The first tick makes it visible, and a tap on it closes the
     * ad.
     */
    public TextView bottomLayoutId;

    /**
     * Created in initViews and given id irf so the binder can find it. The media setters add it at
     * the bottom right and pass it to setGGLogo.
     */
    public LinearLayout logoLayout;
    public AdFrameContainer mediaView;
    /**
     * Root of the inflated layout. ensureAppInfo looks up its app name, version and icon views
     * here.
     */
    public ViewGroup descriptionView;

    /**
     * Built in initViews, so it stays null until then. That is why setText and cancel check it
     * first.
     */
    public CountDownTimer closeButton2;

    public CacheConfig(Context context, DefaultAdView adConfig) {
        super(context, adConfig);
    }

    //注册广告交互
    private void setListener(RippleButtonLayout buttonView) {
        // An empty listener on the whole view consumes taps, so they do not fall through to
        // whatever lies behind the ad.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不做处理
            }
        });
        bottomLayoutId.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OnClickListener has no cancel method, so this calls the view's cancel, which
                // stops the timer and then closes.
                cancel();
            }
        });
        setDownloadListener(buttonView.getButtonView());
    }

    /**
     * Static accessors let the anonymous timer and image callback read these fields.
     */
    public static TextView getBottomLayoutId(CacheConfig config) {
        return config.bottomLayoutId;
    }

    public static AdCallback getAppVersion(CacheConfig config) {
        return config.appVersion;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap does not throw; it reports a load failure to appVersion and clears
        // imageLoaded.
        if (bitmap != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setId(R.id.xwx);

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // A small bitmap gets a fixed size instead of filling the container. For example,
            // 100x200 gives a 100x200 view, while 300x300 stays match-parent.
            if (w < 150f || h < 150f) {//过小的图片下，强制广告容器也缩小
                lp.width = w;
                lp.height = h;
            }
            // Only landscape bitmaps change the container ratio. For example, 300x200 gives
            // 300/200 = 1.5.
            if (w > h) {//横版图片下，修正宽高比
                mediaView.setRatio(w * 1.0f / h);
            }
            mediaView.addView(imageView, lp);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-2, -2);
            lp1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mediaView.addView(logoLayout, lp1);
            setGGLogo(logoLayout);
        } else {
            Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            // The failure goes through putEntry unless the callback state is -1. In that case it
            // is posted through the static putValue as LOAD_FAILED with the root id.
            if (appVersion.getState() != -1) {
                appVersion.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 199), "");
            } else {
                AdCallback.putValue(appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 126)), AdCallback.ValueType.LOAD_FAILED, appVersion.getRootId());
            }
            imageLoaded = false;
        }
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams videoViewLp = new FrameLayout.LayoutParams(-1, -2);
        videoViewLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        //视频按 4:3 比例显示
        this.mediaView.setRatio(1.3333334f);
        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 115) + 1.3333334f);
        // The cover image is loaded here with a null bitmap, so it comes from getImageUrl. It is
        // added before the video, so the video and then the logo are drawn above it.
        addImageViews(this.mediaView, null);

        this.mediaView.addView(mediaView, videoViewLp);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-2, -2);
        lp1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mediaView.addView(logoLayout, lp1);
        setGGLogo(logoLayout);
    }

    //加载布局并初始化广告视图
    @Override
    public void initViews() {
        //加载布局
        int layoutId = AdSettings.getInstance().getScreenOrientation();
        // Orientation 0 selects layout pmo and any other value selects hb_. The same test later
        // sets the media container's orientation to 0 or 1.
        if (layoutId == 0) {
            descriptionView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pmo, null);
        } else {
            descriptionView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hb_, null);
        }
        TextView titleView = descriptionView.findViewById(R.id.vu5);
        bottomLayoutId = descriptionView.findViewById(R.id.f49);
        mediaView = descriptionView.findViewById(R.id.bj6);
        TextView descriptionTextView = descriptionView.findViewById(R.id.px9);
        RippleButtonLayout buttonView = descriptionView.findViewById(R.id.v96);
        // The inner button is given id k_a so the binder's button id points at the actual button
        // rather than its ripple wrapper.
        buttonView.getButtonView().setId(R.id.k_a);


        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.irf);
        //绑定各视图 id
        AdViewBinder adDialogCloseListener = new AdViewBinder(descriptionView);
        adDialogCloseListener.setButtonId(R.id.k_a);
        adDialogCloseListener.setTitleId(R.id.vu5);
        adDialogCloseListener.setDescId(R.id.px9);
        adDialogCloseListener.setMediaLayoutId(R.id.bj6);
        adDialogCloseListener.setLogoLayoutId(R.id.irf);
        flushed = adDialogCloseListener;
        if (layoutId == 0) {
            this.mediaView.setScreenOrientation(0);
        } else {
            this.mediaView.setScreenOrientation(1);
        }
        closeButton2 = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division maps remaining milliseconds to whole seconds. For example, 3999
                // gives 3 and shows 4, 2500 shows 3, and 500 shows 1. time < 4 only skips a tick
                // at 4000 ms or more.
                long time = millisUntilFinished / 1000;
                if (getBottomLayoutId(CacheConfig.this) == null) {
                    return;
                }
                if (time < 4) {
                    getBottomLayoutId(CacheConfig.this).setVisibility(VISIBLE);
                    getBottomLayoutId(CacheConfig.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 78) + (time + 1) + HexDecryptUtils.decrypt(new byte[]{}, 173));
                }
            }

            @Override
            public void onFinish() {
                // Inside the timer, an unqualified cancel() resolves to CountDownTimer.cancel().
                // Finishing stops the timer but does not call the view's cancel.
                cancel();
            }
        };
        //修改默认的根布局，背景设为白色并去掉内外边距
        View root = descriptionView.findViewById(R.id.jhf);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, 0);

        // The cast requires the root's parent in both layouts to be a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();
        rootLayoutParams.setMargins(0, 0, 0, 0);
        root.setLayoutParams(rootLayoutParams);

        // The root is registered before the nativeAd check. Without an ad, initViews returns here,
        // so no text or listeners are set and descriptionView is never added to this view.
        messageView.add(root);
        if (this.nativeAd == null) {
            return;
        }
        //自定义button 颜色
        if (buttonView != null) {
            buttonView.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
            buttonView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 43)));
        }
        //xml 内容设置
        String title = "";
        String description = "";
        String button = "";
        // A missing title stays empty, while a missing description or button text gets a fixed
        // fallback.
        if (!TextUtils.isEmpty(this.nativeAd.getTitle())) {
            title = this.nativeAd.getTitle();
        }
        if (!TextUtils.isEmpty(this.nativeAd.getDescription())) {
            description = this.nativeAd.getDescription();
        } else {
            description = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        }
        if (!TextUtils.isEmpty(this.nativeAd.getButtonText())) {
            button = this.nativeAd.getButtonText();
        } else {
            button = HexDecryptUtils.decrypt(new byte[]{}, 123);
        }
        // titleView shows the description. descriptionTextView shows the title, or the description
        // when the title is empty. For example, title "" and description "X" put "X" in both
        // views.
        if (titleView != null && !TextUtils.isEmpty(description)) {
            titleView.setText(description);
        }
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (TextUtils.isEmpty(title)) {
                title = description;
            }
            descriptionTextView.setVisibility(VISIBLE);
            descriptionTextView.setText(title);
        }
        messageView.add(this.mediaView);
        messageView.add(buttonView);

        //设置按钮文本
        buttonView.getButtonView().setText(button);

        // Fills the app name, version and icon from the host package, not from the ad.
        ensureAppInfo();

        setListener(buttonView);

        Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        // The layout is attached full-size only at the end, after every child has been bound and
        // filled.
        addView(descriptionView, lp);
    }

    @Override
    public void setText(DefaultAdView ggBean, String caption) {
        // The countdown starts only after the base class has applied the bean and caption.
        super.setText(ggBean, caption);
        CountDownTimer timer = closeButton2;
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public boolean isReady() {
        // Forces match-parent, centered layout params on this view and always reports ready.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);
        return true;
    }

    public final void addImageViews(AdFrameContainer mediaView, Bitmap bitmap) {
        // With a bitmap, the image is shown at once and the ec9 shadow drawable is stretched over
        // it.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView shadowView = new ImageView(getContext());
            shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowView.setImageResource(R.drawable.ec9);
            mediaView.addView(shadowView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String imageUrl = getImageUrl();
            // With no bitmap and an empty image URL, nothing is added.
            if (!TextUtils.isEmpty(imageUrl)) {
                // A placeholder view and the shadow are added first, so the asynchronously loaded
                // bitmap lands beneath the shadow.
                final ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));


                ImageView shadowView = new ImageView(getContext());
                shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
                shadowView.setImageResource(R.drawable.ec9);
                mediaView.addView(shadowView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // A loaded bitmap is dropped if the callback field is already null, for
                        // example after the ad was closed.
                        if (getAppVersion(CacheConfig.this) == null) {
                            Logger4.warn(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                            return;
                        }
                        if (bitmap == null) {
                            Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 127));
                            return;
                        }
                        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 42));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onImageFailed(String url, String errorMessage) {
                        // Failures are only logged, so the placeholder stays empty.
                        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 162) + errorMessage);
                    }
                });
            }
        }
        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 240));
    }

    @Override
    public void cancel() {
        // The timer is stopped before super.cancel, so no later tick updates a dismissed view.
        CountDownTimer timer = closeButton2;
        if (timer != null) {
            timer.cancel();
        }
        super.cancel();
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 154);
    }

    public final void ensureAppInfo() {
        // All three views must exist in both layouts, or the setters below throw
        // NullPointerException.
        TextView appNameView = descriptionView.findViewById(R.id.b9f);
        TextView appVersionView = descriptionView.findViewById(R.id.div);
        ImageView logoV = descriptionView.findViewById(R.id.a1a);

        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            // Only NameNotFoundException is caught. A missing label resource would throw
            // Resources.NotFoundException from getString.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appNameView.setText(getContext().getResources().getString(labelRes));
            appVersionView.setText(packageInfo.versionName);
            logoV.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
