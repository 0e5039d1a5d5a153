/*
 * Holds the data of one native ad and renders it through the nested TemplateView. DefaultAdView is
 * a set of setters and getters over AdLoader fields, several stored under unrelated names: the
 * title lives in bindAd, the action text in cancelListener, the button text in flushed and the tag
 * in bottomLayout. TemplateView reads the style type in initViews and builds either an inflated
 * text layout or a bare media frame with a close icon. isReady then sizes the view per style and
 * decides whether bindAd takes the loadMain path or the animated setText path. Media arrives
 * through setImageViewParams or setMediaViewParams, both of which call fillMediaView to lay an
 * image and an overlay into the media container.
 */
package app.ad.nativead.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sjkwlt.AdFrameContainer;
import com.yh.hcrgddz.mi.R;

import java.util.List;

import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.widget.LayoutKeyGuard;
import app.sdk.core.lib.util.Logger4;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class DefaultAdView extends AdLoader {
    /**
     * Set through setAppDownloadListener; each call replaces the previous listener rather than
     * adding one.
     */
    public AdCallbacks.CancelListener downloadListener;

    public DefaultAdView(Context context, AdCallback cache) {
        super(context, cache);
    }

    /**
     * Stored in bindAd, which is the field getTitle returns.
     */
    public void setTitle(String bindAd) {
        this.bindAd = bindAd;
    }


    /**
     * Appends to confirmButton instead of replacing it, so calling this twice keeps both lists of
     * URLs; confirmButton must already exist or addAll throws.
     */
    public void setImageUrls(List<String> keywords) {
        this.confirmButton.addAll(keywords);
    }

    public void setLogoImage(Bitmap logoImage) {
        this.logoImage = logoImage;
    }


    public void setImageUrl(String contentContainer) {
        this.contentContainer = contentContainer;
    }


    public void setLabel(String progressText) {
        this.progressText = progressText;
    }


    /**
     * The tag round-trips through bottomLayout; getTag returns whatever was stored last, or the
     * field's initial value before any call.
     */
    public void setTag(Object object) {
        this.bottomLayout = object;
    }

    public Object getTag() {
        return bottomLayout;
    }

    public AdCallback getCloseButton() {
        return closeButton;
    }

    /**
     * Stored into topLayoutId; the binder passed to setBindTask goes into adjustTextLines.
     */
    public void setLayoutUpdater(Refresher assetCallback) {
        this.topLayoutId = assetCallback;
    }

    public void setBindTask(Binder eventCallback) {
        this.adjustTextLines = eventCallback;
    }

    @Override
    public String getActionText() {
        return cancelListener;
    }

    @Override
    public View getVideoView() {
        return closeButton2;
    }

    public void setAdView(View view) {
        this.closeButton2 = view;
    }

    @Override
    public String getButtonText() {
        return flushed;
    }

    public void setActionText(String s) {
        cancelListener = s;
    }

    public ActivityContextHolder getDescriptionView() {
        return descriptionView;
    }

    @Override
    public String getTitle() {
        return bindAd;
    }

    public void setButtonText(String aAdSpaceID) {
        flushed = aAdSpaceID;
    }

    public void setAppDownloadListener(AdCallbacks.CancelListener listener) {
        downloadListener = listener;
    }

    /** The native-ad template for styles 1-4 (layout utc) and the media-only styles 9-11. */
    public static class TemplateView extends LayoutKeyGuard {
    /**
     * Root content of the template: the inflated utc layout for text styles, or a plain
     * FrameLayout for styles 9 to 11.
     */
    public ViewGroup albumHeader;
    public TextView bottomLayoutId;

    /**
     * The close icon; tapping it calls cancel(). It is found in the inflated layout or created in
     * code for media styles.
     */
    public ImageView closeButton2;

    /**
     * Media container with id bj6. setImageViewParams and setMediaViewParams set its ratio and add
     * children to it.
     */
    public AdFrameContainer closeButton;
    /**
     * Pixel height computed in isReady from the per-style dp height, then used for this view's
     * layout params.
     */
    public int fillMediaView;

    public TemplateView(Context context, DefaultAdView Navigator) {
        super(context, Navigator);
        Base64DecryptUtils.decrypt(new byte[]{}, 89);
    }


    @Override
    public void initViews() {
        // The style is copied into inflateMediaLayout before inflating, because
        // inflateConfigLayout and isReady both branch on that field.
        int styleType = this.appVersion.getStyleType();
        this.inflateMediaLayout = styleType;
        if (styleType == 9 || styleType == 10 ||
                styleType == 11) {
            inflateMediaLayout();
        } else {
            inflateConfigLayout();
        }
        // Registration and listener setup come after inflation, because setupListeners needs
        // closeButton2 and bottomLayout to exist already.
        messageView.add(this);
        setupListeners();
    }

    /**
     * Call-to-action text view, chosen per style in inflateConfigLayout. It stays null for styles
     * 9 to 11, which skips the download listener and the pulse animation.
     */
    public TextView bottomLayout;
    /**
     * Shows the button text; isReady sets its line count per style.
     */
    public TextView descriptionView;
    /**
     * Logo container (id irf) that setImageViewParams and setMediaViewParams pass to setGGLogo.
     */
    public LinearLayout configValue;
    /**
     * Style type copied from appVersion; values 1 to 4 and 9 to 11 have their own cases in
     * isReady.
     */
    public int inflateMediaLayout;


    /**
     * Inflates with a null root and then adds with explicit MATCH_PARENT params, so the root's own
     * XML layout params are not used here.
     */
    public final void inflateConfigLayout() {
        albumHeader = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.utc, null);
        addView(albumHeader, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The description goes into bottomLayoutId; descriptionView holds the button text.
        bottomLayoutId = findViewById(R.id.y75);

        descriptionView = findViewById(R.id.yr6);

        this.closeButton2 = (ImageView) findViewById(R.id.el7);

        configValue = findViewById(R.id.irf);
        this.closeButton = (AdFrameContainer) findViewById(R.id.bj6);
        View ggLogoView = (View) findViewById(R.id.wg);
        AdViewBinder Downloader = new AdViewBinder(albumHeader);
        Downloader.setMediaLayoutId(R.id.bj6);
        Downloader.setLogoLayoutId(R.id.irf);

        this.flushed = Downloader;
        String bottomText = HexDecryptUtils.decrypt(new byte[]{}, 74);
        // The call-to-action label defaults to a fixed string and is replaced by the ad title only
        // when the title is non-empty.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            bottomText = nativeAd.getTitle();
        }
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            bottomLayoutId.setVisibility(View.VISIBLE);
            bottomLayoutId.setText(nativeAd.getDescription());
        } else {
            bottomLayoutId.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(nativeAd.getButtonText());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // Taken together with the branch above, bottomLayoutId always ends visible: it shows the
        // description when present, otherwise a fixed fallback string.
        if (TextUtils.isEmpty(nativeAd.getDescription())) {
            bottomLayoutId.setVisibility(View.VISIBLE);
            bottomLayoutId.setText(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        }

        ViewGroup.LayoutParams layoutParams = ggLogoView.getLayoutParams();
        // Style 4 uses view g7m and stretches the logo row to full width. Every other style uses
        // k_a and sizes the row with -2, which is WRAP_CONTENT. The id given to the binder always
        // matches the view that is shown.
        if (this.inflateMediaLayout == 4) {
            this.bottomLayout = (TextView) findViewById(R.id.g7m);
            this.flushed.setButtonId(R.id.g7m);
            layoutParams.width = MATCH_PARENT;
        } else {
            this.bottomLayout = (TextView) findViewById(R.id.k_a);
            this.flushed.setButtonId(R.id.k_a);
            layoutParams.width = -2;
        }
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setText(bottomText);
        ggLogoView.setLayoutParams(layoutParams);


        final String appId = this.appVersion.getAppId();
        // 特定的 appId 下，关闭按钮靠右对齐
        if (!TextUtils.isEmpty(appId) && Base64DecryptUtils.decrypt(new byte[]{}, 222).equals(appId)) {
            // The cast requires closeButton2 to sit inside a RelativeLayout in the utc layout; a
            // different parent type would throw ClassCastException.
            RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) this.closeButton2.getLayoutParams();
            bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, this.closeButton2.getId());
        }
    }

    public final void setupListeners() {
        if (this.closeButton2 != null) {
            this.closeButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TemplateView.this.cancel();
                }
            });
        }

        // 吞掉广告区域的点击
        this.setOnClickListener(new OnClickListener() {
            // Setting any listener makes the view clickable, so taps on the ad area are consumed
            // here instead of reaching views underneath.
            @Override
            public void onClick(View v) {
            }
        });


        // Null for media styles, so only text styles get the download listener on their
        // call-to-action view.
        if (this.bottomLayout != null) {
            this.setDownloadListener(this.bottomLayout);
        }
    }

    /**
     * A view that already has a parent is not rebound; the attempt is only logged and tracked.
     */
    @Override
    public void bindAd(DefaultAdView Navigator) {
        if (getParent() != null) {
            Logger4.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 108) + this);
            this.appVersion.track(HexDecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 206), "", "");
        } else {
            // isReady also applies the per-style height and line counts, so it must run before
            // either path. It returns true for styles 1 to 4 and unknown styles, and false for 9
            // to 11.
            if (this.isReady()) {
                this.loadMain(Navigator);
            } else {
                // Media styles take this path: the binder's bitmap is bound and setText runs with
                // the fixed ad type.
                this.clicked = true;
                if (this.flushed != null) {
                    this.bindMediaBitmap(this.flushed.getMediaBitmap());
                }

                this.setText(Navigator, this.getAdType());
            }

        }
    }

    /**
     * Builds the media-only layout in code; no text views are created, so the text fields stay
     * null for these styles.
     */
    public final void inflateMediaLayout() {
        this.albumHeader = new FrameLayout(getContext());
        this.addView(this.albumHeader, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        AdViewBinder Downloader = new AdViewBinder(this.albumHeader);
        Downloader.setMediaLayoutId(R.id.bj6);
        this.flushed = Downloader;
        // Close icon size is 18dp; at a density of 2 this gives 36px, and the media frame below is
        // offset by half of it.
        int closeButtonSize = DeviceUtils.dp2px(getContext(), 18.0F);
        if (this.nativeAd.getVideoView() != null) {
            View mediaView = this.nativeAd.getVideoView();
            try {
                // A view that still has a parent cannot be added elsewhere, so the video view is
                // detached from its old parent first.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The wrapper takes id bj6 so the binder's media layout id resolves to it.
            FrameLayout mediaLayout = new FrameLayout(this.getContext());
            mediaLayout.setId(R.id.bj6);
            int closeBtnLayoutWidth = MATCH_PARENT;
            FrameLayout.LayoutParams closeBtnLayoutParams = new FrameLayout.LayoutParams(closeBtnLayoutWidth, closeBtnLayoutWidth);
            closeBtnLayoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
            // The top and left margins of half the icon size leave the icon overlapping the
            // media's top-left corner.
            closeBtnLayoutParams.topMargin = closeBtnLayoutParams.leftMargin = closeButtonSize / 2;

            mediaLayout.addView(mediaView);
            this.albumHeader.addView(mediaLayout, closeBtnLayoutParams);
        }

        closeButton2 = new ImageView(this.getContext());
        closeButton2.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeButtonLayoutParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonLayoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        // The close icon is added after the media, so FrameLayout draws it on top.
        this.albumHeader.addView(closeButton2, closeButtonLayoutParams);
    }

    @Override
    public void setText(DefaultAdView Navigator, String openDeeplinkTag) {
        super.setText(Navigator, openDeeplinkTag);
        if (this.bottomLayout == null) {
            return;
        }
        // After the base text binding, the call-to-action view pulses 1 to 0.8 to 1 on both axes
        // every 1000ms, repeating without end.
        final AnimatorSet set;
        set = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.bottomLayout, Base64DecryptUtils.decrypt(new byte[]{}, 0), new float[]{1, 0.8F, 1});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.bottomLayout, Base64DecryptUtils.decrypt(new byte[]{}, 46), new float[]{1, 0.8F, 1});
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        // The running animator set is kept in topLayoutId.
        this.topLayoutId = set;
        set.start();
    }

    /**
     * Maps each style to a height and line counts. For example, style 3 gives 3 lines and 120dp,
     * which is 360px at density 3. Cases 9 to 11 leave the text views untouched because they are
     * null for those styles.
     */
    @Override
    public boolean isReady() {
        int height = 100;
        boolean textStyle = false;
        switch (this.inflateMediaLayout) {
            case 1:
                this.descriptionView.setLines(2);
                height = 80;
                textStyle = true;
                break;
            case 2:
                this.descriptionView.setLines(2);
                textStyle = true;
                break;
            case 3:
                this.descriptionView.setLines(3);
                height = 120;
                textStyle = true;
                break;
            case 4:
                this.descriptionView.setLines(3);
                height = 150;
                textStyle = true;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            default:
                this.bottomLayoutId.setLines(1);
                this.descriptionView.setLines(1);
                height = 50;
                textStyle = true;
        }

        // The unknown-style default changes both text views and uses 50dp.
        this.fillMediaView = DeviceUtils.dp2px(this.getContext(), height);
        this.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, this.fillMediaView));
        return textStyle;
    }

    /**
     * After the base cancel, mainBitmap is recycled and set to null, so a second cancel skips the
     * recycle.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (this.mainBitmap != null && !this.mainBitmap.isRecycled()) {
            this.mainBitmap.recycle();
            this.mainBitmap = null;
        }

    }


    /**
     * Fixed string that bindAd passes to setText as its second argument.
     */
    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 157);
    }

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or a bitmap loaded by
     * fillMediaView.
     */
    public Bitmap mainBitmap;

    /**
     * Fills the container by one of three paths: a given bitmap, an asynchronously loaded image
     * URL, or a plain background color when neither is available.
     */
    public final void fillMediaView(AdFrameContainer FrameLayout, Bitmap bitmap) {
        // Center-cropped image first, then the ec9 overlay stretched over it with FIT_XY.
        if (bitmap != null) {
            Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 200));
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = this.createImageView(this.getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.addView(imageView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            ImageView imageView1 = new ImageView(this.getContext());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageResource(R.drawable.ec9);
            FrameLayout.addView(imageView1, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            // With no bitmap, the image URL from the ad is tried.
            String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 186),
                        HexDecryptUtils.decrypt(new byte[]{}, 221));
                // An empty image view and the overlay are added right away; the loaded bitmap is
                // set into that same image view later.
                ImageView imageView = this.createImageView(this.getContext(), null);

                FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                mediaLayoutParams.gravity = android.view.Gravity.CENTER;
                FrameLayout.addView(imageView, mediaLayoutParams);
                ImageView imageView1 = new ImageView(this.getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.ec9);
                FrameLayout.addView(imageView1, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                this.loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // When appVersion is null, the result is only logged and nothing in the
                        // view changes.
                        if (appVersion == null) {
                            Logger4.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 132));
                        } else if (bitmap == null) {
                            // A load that returns no bitmap falls back to a background color on
                            // the container.
                            Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 63),
                                    HexDecryptUtils.decrypt(new byte[]{}, 118));
                            FrameLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 206)));
                        } else {
                            Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 216),
                                    HexDecryptUtils.decrypt(new byte[]{}, 83));
                            // The loaded bitmap becomes mainBitmap, so cancel() recycles it.
                            mainBitmap = bitmap;
                            imageView.setImageBitmap(mainBitmap);
                        }

                    }

                    // A failed load colors the container background unless appVersion is null.
                    @Override
                    public void onImageFailed(String url, String msg) {
                        if (appVersion == null) {
                            Logger4.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                                    HexDecryptUtils.decrypt(new byte[]{}, 102));
                        } else {
                            Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 59),
                                    HexDecryptUtils.decrypt(new byte[]{}, 63) + msg);

                            FrameLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
                        }
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a background color is set.
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 73));
                FrameLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 204)));
            }
        }

        // Logged on every path, including before an asynchronous load finishes.
        Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 242));
    }

    /**
     * bitmap must be non-null, since its size is read right away.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        //创建图片显示控件
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.xwx);
        //获取图片的比例并设置到包含的广告布局中
        final float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        // The ratio is width over height; for example, 1200x600 gives 2.0.
        this.closeButton.setRatio(ratio);
        //创建广告图片的LayoutParam
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        imgParams.gravity = android.view.Gravity.CENTER;

        //复制得到新的Bitmap对象
        mainBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // fillMediaView receives the copy, so it always takes its bitmap branch here.
        fillMediaView(this.closeButton, mainBitmap);
        // Added after fillMediaView's children, so this full-quality image becomes the topmost
        // child of the container.
        this.closeButton.addView(imageView, imgParams);
        int cnt2 = closeButton.getChildCount();
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 181),
                Base64DecryptUtils.decrypt(new byte[]{}, 138) + cnt2);
        this.setGGLogo(configValue);
    }

    /**
     * mediaView must have no parent, otherwise addView throws IllegalStateException.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // A fixed ratio of 1.6 is used because the media view's own size is not read.
        this.closeButton.setRatio(1.6F);
        //创建广告图片的LayoutParam
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        imgParams.rightMargin = DeviceUtils.dp2px(getContext(), 4.0F);
        imgParams.gravity = android.view.Gravity.CENTER;
        // The background is filled from the ad's image bitmap, so any of fillMediaView's three
        // paths can apply.
        fillMediaView(this.closeButton, this.nativeAd.getImageBitmap());
        // The media view is added last, so it draws above the image and overlay; it spans full
        // width, wraps its height and keeps a 4dp right margin.
        this.closeButton.addView(mediaView, imgParams);
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 128),
                HexDecryptUtils.decrypt(new byte[]{}, 117));
        this.setGGLogo(configValue);

    }
}
}
