/*
 * Builds an overlay native-ad view whose layout, size and text scaling depend on a style number
 * from 0 to 6 taken from appVersion. initViews runs first: it picks the layout through
 * resolveLayoutId, inflates it, fills in the texts and registers the clickable ids in an
 * AdViewBinder. isReady then reads the width and offsets from appVersion, fits them to the screen,
 * resizes per style and writes the results back. setImageViewParams or setMediaViewParams put the
 * creative into the frame container over a masked background from setBackgroundImage. cancel
 * recycles the owned bitmap.
 */
package app.ad.nativead.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.sjkwlt.AdFrameContainer;
import com.yh.hcrgddz.mi.R;

import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.sdk.core.lib.util.Logger4;
import app.sdk.lib.core.ads.style.util.DisplayUtils;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;

public class ViewFinder extends app.ad.nativead.view.widget.LayoutKeyGuard {

    /**
     * Filled in initViews from the default display's metrics; isReady uses them to fit the overlay
     * onto the screen and, for style 1, as the full-screen size.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * The overlay's final pixel size as worked out by isReady: square by default, height three
     * quarters of the width for style 3, and the full screen for style 1.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Offsets of the overlay inside its parent. They are read from appVersion, changed by the
     * clamp or the full-screen style, then written back.
     */
    public int leftMargin;
    public int topMargin;

    //UI element
    public ViewGroup contentContainer;
    /**
     * Hidden in initViews and shown by setText, right away or after a delay; a tap on it calls
     * cancel.
     */
    public ImageView bottomLayoutId;
    public AdFrameContainer adFrameContainer2;
    public TextView bottomLayout;
    public TextView descriptionView;
    public ImageView closeButton;
    public TextView titleView;
    /**
     * Bitmap owned by this view: the RGB_565 copy from setImageViewParams or the bitmap loaded in
     * setBackgroundImage. cancel recycles it and sets it to null.
     */
    public Bitmap fillMediaView;
    public LinearLayout bodyView;

    /**
     * Layout resource chosen by resolveLayoutId; initViews inflates it.
     */
    public int layoutId;
    /**
     * The style type after resolveLayoutId: a value from 0 to 6, with any other value reset to 0.
     * isReady branches on it.
     */
    public int mainBitmap; // 0 ==> default

    public ViewFinder(@NonNull Context context, @NonNull DefaultAdView nav) {
        super(context, nav);
    }

    /**
     * Shows the ad image centered in the frame container; images smaller than 150px keep their own size.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap){
        // The foreground image fits inside its bounds with FIT_CENTER. It is added after the
        // background, and a FrameLayout draws later children on top.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.xwx);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Both sides must be at least 150 to fill the container. For example, a 300x300 bitmap
        // keeps MATCH_PARENT, while a 200x100 bitmap is shown centred at exactly 200x100 because
        // its height is under 150.
        if(imageWidth >= 150 && imageHeight >= 150){
           //using as is
        }else{
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        // Logs the style type and the container's current ratio.
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 121) + mainBitmap + HexDecryptUtils.decrypt(new byte[]{}, 12) + adFrameContainer2.getRatio());

        // Bitmap.copy returns a new mutable RGB_565 bitmap. The copy goes to fillMediaView, so
        // cancel recycles it and not the caller's bitmap.
        fillMediaView = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background and its mask go in first so the image added next sits above them.
        setBackgroundImage(adFrameContainer2, fillMediaView);
        adFrameContainer2.addView(imageView, layoutParams);

        //GG Logo
        setGGLogo(bodyView);
    }

    @Override
    public void setMediaViewParams(View imageView){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        setBackgroundImage(adFrameContainer2, nativeAd.getImageBitmap());
        adFrameContainer2.addView(imageView, layoutParams);

        //GG Logo
        setGGLogo(bodyView);
    }

    @Override
    public void initViews() {
        // Must come first, because layoutId feeds the inflate call below.
        resolveLayoutId();
        //Get screen w,h
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        //init UI
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root's own XML layout params are not applied. The
        // container is added at the end with explicit MATCH_PARENT params.
        contentContainer = (ViewGroup) layoutInflater.inflate(layoutId, null);

        // Optional views are null-checked later. bottomLayoutId and adFrameContainer2 are used
        // without checks, so every style layout must contain f49 and bj6.
        bottomLayoutId = (ImageView) contentContainer.findViewById(R.id.f49);
        adFrameContainer2 = (AdFrameContainer) contentContainer.findViewById(R.id.bj6);
        bottomLayout = (TextView) contentContainer.findViewById(R.id.px9);
        descriptionView = (TextView) contentContainer.findViewById(R.id.k_a);
        closeButton = (ImageView) contentContainer.findViewById(R.id.mzw);
        titleView = (TextView) contentContainer.findViewById(R.id.vu5);
        bodyView = (LinearLayout) contentContainer.findViewById(R.id.irf);

        View btnCloseApp = (View) contentContainer.findViewById(R.id.jhf);

        //添加click event
        AdViewBinder clickableMap = new AdViewBinder(contentContainer);
        clickableMap.setMediaLayoutId(R.id.bj6);
        clickableMap.setLogoLayoutId(R.id.irf);
        flushed = clickableMap;
        if (closeButton != null) {
            clickableMap.setCloseButtonId(closeButton.getId());
        }

        adFrameContainer2.setScreenOrientation(1);

        messageView.add(btnCloseApp);
        messageView.add(adFrameContainer2);

        // The close icon is loaded from the action text as a URL only when the layout has a close
        // button and that text is not empty. A failed load keeps the layout's own icon.
        if (closeButton != null && !TextUtils.isEmpty(nativeAd.getActionText())) {
            loadImage(nativeAd.getActionText(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    // Returns early when appVersion is null; otherwise it stores the bitmap as
                    // closeBitmap and shows it on the close button.
                    if (getConfigHolder(ViewFinder.this) == null) {
                        Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                        return;
                    }

                    setCloseBitmap(ViewFinder.this, bitmap);
                    getCloseButton(ViewFinder.this).setImageBitmap(getCloseBitmap(ViewFinder.this));
                }

                @Override
                public void onImageFailed(String url, String message) {

                }
            });
        }

        // Title and button text fall back to fixed strings; the description falls back to empty.
        String titleText = !TextUtils.isEmpty(nativeAd.getTitle()) ? nativeAd.getTitle() : HexDecryptUtils.decrypt(new byte[]{}, 232);
        String descriptionText = !TextUtils.isEmpty(nativeAd.getDescription()) ? nativeAd.getDescription() : "";
        String recommendedText = !TextUtils.isEmpty(nativeAd.getButtonText()) ? nativeAd.getButtonText() : HexDecryptUtils.decrypt(new byte[]{}, 84);

        if (titleView != null) {
            titleView.setText(titleText);
            flushed.setTitleId(titleView.getId());
        }
        // bottomLayout prefers the description and uses the title otherwise. For example, an empty
        // description with the title "Sale" shows "Sale".
        if (!TextUtils.isEmpty(descriptionText) || !TextUtils.isEmpty(titleText)) {
            String bottomLayoutText = !TextUtils.isEmpty(descriptionText) ? descriptionText : titleText;
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setText(bottomLayoutText);
                flushed.setDescId(bottomLayout.getId());
            }
        }
        // descriptionView shows the button text and is registered as the binder's button id.
        if (descriptionView != null) {
            messageView.add(descriptionView);
            descriptionView.setText(recommendedText);
            flushed.setButtonId(R.id.k_a);
        }

        // Kept invisible until setText reveals it, so the ad cannot be closed through it right
        // away.
        bottomLayoutId.setVisibility(View.INVISIBLE);

        setupCloseButton();

        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentParam.gravity = Gravity.CENTER;
        // The inflated content fills this view and is centred.
        addView(contentContainer, contentParam);
    }

    /**
     * Maps the style type to a layout. For example, 5 gives t10, and an unknown value such as 9
     * sets mainBitmap to 0 and uses tsn. It must run before inflating and before isReady branches
     * on mainBitmap.
     */
    public final void resolveLayoutId(){
        mainBitmap = appVersion.getStyleType();
        switch (mainBitmap) {
            case 0:
                layoutId = R.layout.tsn;
                break;
            case 1:
                layoutId = R.layout.ze2;
                break;
            case 2:
                layoutId = R.layout.evt;
                break;
            case 3:
                layoutId = R.layout.tyu;
                break;
            case 4:
                layoutId = R.layout.hz7;
                break;
            case 5:
                layoutId = R.layout.t10;
                break;
            case 6:
                layoutId = R.layout.r5;
                break;
            default:
                mainBitmap = 0;
                layoutId = R.layout.tsn;
                break;
        }
    }

    @Override
    public void setText(DefaultAdView clickableMap, String text) {
        // After the superclass handles the text, this schedules the reveal of bottomLayoutId.
        super.setText(clickableMap, text);
        // A delay above 0 ms posts the reveal; 0 or less shows the view at once. new Handler()
        // binds to the calling thread's Looper, so this must run on a thread that has one.
        int defaultDelay = getDelay(appVersion);
        if (defaultDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field through the static accessor when it runs, not when it is
                    // posted.
                    getBottomLayoutId(ViewFinder.this).setVisibility(View.VISIBLE);
                }
            }, defaultDelay);
        } else {
            bottomLayoutId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolve ad's size
     */
    @Override
    public boolean isReady() {
        try {
            Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 19) + appVersion.getVersion());
            //Getting windows's size
            viewWidth = Integer.parseInt(appVersion.getString(HexDecryptUtils.decrypt(new byte[]{}, 84)));
            leftMargin = Integer.parseInt(appVersion.getString(HexDecryptUtils.decrypt(new byte[]{}, 145)));
            topMargin = Integer.parseInt(appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 118)));

            // The clamp shrinks the width to the height left under the top offset and recentres it
            // horizontally. On a 1080x1920 screen with width 900 and top 1200: 2100 > 1920, so the
            // width becomes 720 and leftMargin (1080-720)/2 = 180.
            if ((viewWidth + topMargin) > screenHeight) {
                viewWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - viewWidth) / 2;
            } else if (topMargin > screenHeight) {
                appVersion.track(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 9), "", "");
                // Records the failure in sizeResolved and returns false without applying any
                // layout.
                sizeResolved = false;
                return sizeResolved;
            }
            // Square unless a style branch below changes it.
            viewHeight = viewWidth;

            FrameLayout.LayoutParams windowLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            windowLayoutParams.topMargin = topMargin;
            windowLayoutParams.leftMargin = leftMargin;

            // Styles 4 to 6 size the description view from the overlay width. Styles 4 and 6 use
            // 3/7 of the width and 4/9 of that: a 720 width gives 308x136. Style 5 keeps the XML
            // width and uses a sixth of viewHeight as the height.
            if (mainBitmap > 3 && mainBitmap < 7) {
                ViewGroup.LayoutParams contentLayout = descriptionView.getLayoutParams();
                int descriptionWidth = contentLayout.width;
                int descriptionHeight = contentLayout.height;

                if (mainBitmap != 4) {
                    if (mainBitmap == 5) {
                        descriptionHeight = viewHeight / 6;
                    } else if (mainBitmap == 6) {
                        try {
                            // The cast assumes the style 6 layout puts the container in a
                            // RelativeLayout. Any exception here is caught locally, so the text
                            // sizing below still runs.
                            RelativeLayout.LayoutParams adFrameContainerParam = (RelativeLayout.LayoutParams)adFrameContainer2.getLayoutParams();
                            adFrameContainerParam.topMargin = viewHeight / 20 ;
                            adFrameContainer2.setLayoutParams(adFrameContainerParam);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        descriptionWidth = viewWidth * 3 / 7;
                        descriptionHeight = descriptionWidth * 4 / 9;

                    }
                } else {
                    descriptionWidth = viewWidth * 3 / 7;
                    descriptionHeight = descriptionWidth * 4 / 9;
                }
                // The height is only ever reduced here, never increased past the XML value; the
                // width is always replaced.
                if (contentLayout.height > descriptionHeight) {
                    contentLayout.height = descriptionHeight;
                }
                contentLayout.width = descriptionWidth;

                // The text size comes from two fifths of the final height. The description is
                // capped at 18, the bottom text is not, and the title gets 5 more.
                float textSize = DisplayUtils.caculateTextSize(getContext(), 2 * contentLayout.height / 5);
                descriptionView.setTextSize(textSize > 18 ? 18 : textSize);
                descriptionView.setLayoutParams(contentLayout);
                bottomLayout.setTextSize(textSize);

                TextView viewCta = (TextView) contentContainer.findViewById(R.id.vu5);
                if(viewCta != null){
                    viewCta.setTextSize(textSize + 5f);
                }

            } else if (mainBitmap != 1) {
                // Only style 0 reaches this inner branch and only style 3 the else below. Style 2
                // keeps the square window with no resizing.
                if (mainBitmap != 2) {
                    if (mainBitmap != 3) {
                        if (titleView != null) {
                            // Pixel sizes scale from a 720-wide design. At a width of 720: title
                            // 30px, bottom text 33px, close button 54px square, description
                            // 360x132.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 30 / 720);
                        }
                        if (bottomLayout != null) {
                            bottomLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 33 / 720);
                        }
                        if (closeButton != null) {
                            ViewGroup.LayoutParams mLayoutParams2 = closeButton.getLayoutParams();
                            int tmpSize = viewWidth * 18;
                            mLayoutParams2.height = tmpSize * 3 / 720;
                            mLayoutParams2.width = tmpSize * 3 / 720;
                            closeButton.setLayoutParams(mLayoutParams2);
                        }
                        if (descriptionView != null) {
                            ViewGroup.LayoutParams mLayoutParams3 = descriptionView.getLayoutParams();
                            mLayoutParams3.width = viewWidth / 2;
                            mLayoutParams3.height = viewWidth * 110/598;
                            descriptionView.setTextSize(DisplayUtils.caculateTextSize(getContext(), viewWidth*110f/598f) * 4 / 10);
                            descriptionView.setLayoutParams(mLayoutParams3);
                        }

                        ImageView viewBoder = (ImageView) contentContainer.findViewById(R.id.wxt);
                        // Both style 0 and style 3 play the animated border in the wxt view, so
                        // their layouts need that id.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewBoder);

                    } else {
                        // Style 3 is 4:3 landscape. For example, a width of 720 gives a height of
                        // 540 for both the window and viewHeight.
                        windowLayoutParams.height = windowLayoutParams.width * 3 / 4;
                        viewHeight = windowLayoutParams.width * 3 / 4;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 40 / 720);
                        }
                        if (bottomLayout != null) {
                            bottomLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewWidth * 33 / 720);
                        }
                        if (descriptionView != null) {
                            ViewGroup.LayoutParams mLayoutParams7 = descriptionView.getLayoutParams();
                            mLayoutParams7.width = viewWidth / 2;
                            mLayoutParams7.height = viewWidth * 110/598;
                            descriptionView.setTextSize(DisplayUtils.caculateTextSize(getContext(), viewWidth*110f/598f) * 4 / 10);
                            descriptionView.setLayoutParams(mLayoutParams7);
                        }

                        ImageView viewBoder = (ImageView) contentContainer.findViewById(R.id.wxt);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(viewBoder);
                    }
                }
            } else {

                //Full screen style ...
                windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                windowLayoutParams.topMargin = 0;
                windowLayoutParams.leftMargin = 0;
                viewWidth = screenWidth;
                viewHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                this.adFrameContainer2.setRatio(16f / 9f);
            }

            //设置layout
            setLayoutParams(windowLayoutParams);

            //存储屏幕的长宽以及偏移间隙
            appVersion.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 14), "" + viewWidth);
            appVersion.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 21), "" + viewHeight);
            appVersion.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 41), "" + leftMargin);
            appVersion.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 5), "" + topMargin);

            return true;
        } catch (Exception e) {
            appVersion.track(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 53), "", "");
            Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 77) + appVersion.getVersion() + Base64DecryptUtils.decrypt(new byte[]{}, 240), e);
            return false;
        }
    }

    /**
     * Adds the given bitmap, or the image loaded from the ad's image URL, with a mask on top to the container;
     * falls back to a plain background colour.
     */
    public final void setBackgroundImage(AdFrameContainer adFrameContainer, Bitmap bitmap) {
        // The given bitmap is centre-cropped to fill the container, and the ec9 mask is drawn over
        // it. The add order keeps the mask above the image.
        if(bitmap != null){
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();

            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            adFrameContainer.addView(imageView, layoutParams);

            ImageView viewMask = new ImageView(getContext());
            viewMask.setScaleType(ImageView.ScaleType.FIT_XY);
            viewMask.setImageResource(R.drawable.ec9);
            adFrameContainer.addView(viewMask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // An empty image view and the mask are added before the download starts, so the
                // loaded bitmap appears below the mask and below any foreground added later.
                final ImageView imageView = createImageView(getContext(), (Bitmap)null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                adFrameContainer.addView(imageView, layoutParams);

                ImageView viewMask = new ImageView(getContext());
                viewMask.setScaleType(ImageView.ScaleType.FIT_XY);
                viewMask.setImageResource(R.drawable.ec9);

                adFrameContainer.addView(viewMask, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        if (getAppVersionValue(ViewFinder.this) == null) {
                            Logger4.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                            return;
                        }

                        // A null result and a failed load both leave only a background colour.
                        if(bitmap == null){
                            Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 201));
                            adFrameContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 186)));
                            return;
                        }

                        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        // Stored in fillMediaView so cancel recycles the loaded bitmap.
                        fillMediaView = bitmap;
                        imageView.setImageBitmap(getFillBitmap(ViewFinder.this));
                    }

                    @Override
                    public void onImageFailed(String url, String message) {
                        if (getAppVersion(ViewFinder.this) == null) {
                            Logger4.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 42));
                            return;
                        }
                        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 217) + message);
                        adFrameContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
                    }
                });
            } else {
                // With neither a bitmap nor an image URL, only a background colour is set.
                adFrameContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 238)));
            }
        }

        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 57));
    }

    @Override
    public void cancel() {
        Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 13) + appVersion.getVersion());

        // The superclass cancel runs first, then the owned bitmap is released. Setting the field
        // to null lets a second cancel skip the recycle.
        super.cancel();

        if(fillMediaView != null && !fillMediaView.isRecycled()){
            fillMediaView.recycle();
            fillMediaView = null;
        }
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 84);
    }

    public final void setupCloseButton() {
        // An empty listener still makes this view clickable, so taps on the overlay background are
        // consumed instead of passing to views beneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // bottomLayoutId acts as the close control; setText controls when it becomes visible.
        bottomLayoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        if (descriptionView != null) {
            setDownloadListener(descriptionView);
        }
    }

    /**
     * Static accessors let the anonymous Runnable and image callbacks read and write this
     * instance's fields through the outer reference. Each setter returns the value it stored.
     */
    public static ImageView getBottomLayoutId(ViewFinder viewGroup) {
        return viewGroup.bottomLayoutId;
    }

    public static AdCallback getAppVersionValue(ViewFinder viewGroup) {
        return viewGroup.appVersion;
    }

    public static Bitmap getFillBitmap(ViewFinder viewGroup) {
        return viewGroup.fillMediaView;
    }

    public static AdCallback getConfigHolder(ViewFinder viewGroup) {
        return viewGroup.appVersion;
    }

    public static AdCallback getAppVersion(ViewFinder viewGroup) {
        return viewGroup.appVersion;
    }

    public static ImageView getCloseButton(ViewFinder viewGroup) {
        return viewGroup.closeButton;
    }
    public static Bitmap setFillMediaView(ViewFinder viewGroup, Bitmap entity) {
        viewGroup.fillMediaView = entity;
        return entity;
    }

    public static Bitmap getCloseBitmap(ViewFinder viewGroup) {
        return viewGroup.closeBitmap;
    }

    public static Bitmap setCloseBitmap(ViewFinder viewGroup, Bitmap entity) {
        viewGroup.closeBitmap = entity;
        return entity;
    }

}
