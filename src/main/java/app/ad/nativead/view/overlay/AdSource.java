/*
 * Builds a native ad view with a bottom bar that holds a media area, a title, a description, a
 * button-text view and a logo row. initViews inflates the bar, wires the views into an
 * AdViewBinder and fills in text from nativeAd, so nativeAd must be set before it runs.
 * setImageViewParams or setMediaViewParams then stacks image layers in the media container through
 * fillImageLayout. The mainBitmap field is shared between those paths and the async image
 * callback, and cancel recycles it.
 */
package app.ad.nativead.view.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sjkwlt.AdFrameContainer;
import com.yh.hcrgddz.mi.R;

import sdk.ads.core.common.base.utils.device.DeviceUtils;
import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.sdk.core.lib.util.Logger4;
import app.ad.nativead.view.AdCallbacks;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;

public class AdSource extends app.ad.nativead.view.widget.LayoutKeyGuard {
    /**
     * Static, so every instance shares it. isReady reads it as the view height in dp, and
     * initViews reads it as the base of the media container width.
     */
    public static int screenWidth = 100;
    /**
     * Despite its name, this is the horizontal logo row (R.id.irf) that initViews builds and the
     * image and media setters pass to setGGLogo.
     */
    public LinearLayout closeButton;
    /**
     * Media container (R.id.bj6). fillImageLayout adds its layers here before the ad image or
     * media view goes on top.
     */
    public AdFrameContainer closeButton2;
    public RelativeLayout bottomLayout;
    public ViewGroup bottomLayoutId;
    /**
     * Holds the view registered as the binder's button (R.id.k_a). It shows the button text and is
     * the target of the animation in setText.
     */
    public TextView titleView;
    /**
     * Either a mutable RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * async loader. cancel recycles whichever one it holds at that time.
     */
    public Bitmap mainBitmap;

    static {
        // Result is discarded.
        HexDecryptUtils.decrypt(new byte[]{}, 228);
    }

    public AdSource(@NonNull Context context, DefaultAdView config) {
        super(context, config);
    }


    @Override
    public void setDownloadListener(TextView view) {
        // The anonymous listener overrides nothing, so it carries only what
        // AdCallbacks.CancelListener itself defines.
        nativeAd.setAppDownloadListener(new AdCallbacks.CancelListener() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.xwx);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Because the two sides are equal, this only tests whether a square image is under 150 px.
        // A 100x100 image keeps 100x100 and is centred; 200x200 or 100x120 fills the container.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // The copy, not the passed bitmap, becomes the background layer, so cancel recycles only
        // the copy.
        mainBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Background layers go in first so that the image view added next sits above them in the
        // FrameLayout's drawing order.
        fillImageLayout(closeButton2, mainBitmap);
        closeButton2.addView(imageView, params);
        setGGLogo(closeButton);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // getImageBitmap may return null, which sends fillImageLayout down its URL-loading path.
        fillImageLayout(closeButton2, nativeAd.getImageBitmap());
        closeButton2.addView(view, params);
        setGGLogo(closeButton);
    }

    @Override
    public void initViews() {
        // The view is inflated without a parent and attached by addView below, so the
        // bottom-gravity params here are the ones it gets.
        bottomLayoutId = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.crh, null);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        addView(bottomLayoutId, adParams);

        bottomLayout = findViewById(R.id.jhf);

        titleView = (TextView) findViewById(R.id.k_a);

        TextView ad_native_text_ad_desc_content = (TextView) findViewById(R.id.vu5);
        TextView titleView2 = (TextView) findViewById(R.id.px9);
        closeButton2 = findViewById(R.id.bj6);
        ImageView closeImage = (ImageView) findViewById(R.id.f49);
        closeButton = new LinearLayout(getContext());
        closeButton.setOrientation(LinearLayout.HORIZONTAL);
        closeButton.setId(R.id.irf);
        RelativeLayout.LayoutParams renderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        renderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        renderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the logo row to the bottom-right corner of the bar.
        bottomLayout.addView(closeButton, renderParams);
        AdViewBinder helper = new AdViewBinder(bottomLayoutId);
        helper.setButtonId(R.id.k_a);
        helper.setMediaLayoutId(R.id.bj6);
        helper.setLogoLayoutId(R.id.irf);
        helper.setDescId(R.id.vu5);
        helper.setTitleId(R.id.px9);
        // Stored in an inherited field for the superclass to use.
        flushed = helper;

        // 16:9 width for the media container
        ViewGroup.LayoutParams magnify_params = closeButton2.getLayoutParams();
        // With the default of 100 dp at density 3.0, dp2px gives 300. Then 300 * 16 / 9 = 533
        // after integer division, which keeps the container at 16:9 against the height isReady
        // sets.
        magnify_params.width = DeviceUtils.dp2px(getContext(), screenWidth) * 16 / 9;

        closeButton2.setLayoutParams(magnify_params);

        messageView.add(bottomLayout);
        messageView.add(closeButton2);
        messageView.add(titleView);
        messageView.add(ad_native_text_ad_desc_content);

        String ad_title = !TextUtils.isEmpty(nativeAd.getTitle()) ? nativeAd.getTitle() : "";
        if (!TextUtils.isEmpty(ad_title)) {
            titleView2.setText(ad_title);
        } else {
            // INVISIBLE keeps the title's space, so the layout does not shift when there is no
            // title.
            titleView2.setVisibility(INVISIBLE);
        }
        String ad_desc = nativeAd.getButtonText();
        if (!TextUtils.isEmpty(ad_desc)) {
            titleView.setText(ad_desc);
        } else {
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 203));
        }
        String ad_content = !TextUtils.isEmpty(nativeAd.getDescription()) ? nativeAd.getDescription() : Base64DecryptUtils.decrypt(new byte[]{}, 100);
        ad_native_text_ad_desc_content.setText(ad_content);
        // An empty listener still makes the root clickable, so taps not handled by a child stop
        // here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden cancel, so the bitmap is recycled as well.
                cancel();
            }
        });
        // Runs last, after titleView has its text.
        setDownloadListener(titleView);

    }

    public final void fillImageLayout(FrameLayout magnify_layout, Bitmap bitmap) {

        if (bitmap != null) {

            ImageView imageView = createImageView(getContext(), bitmap);

            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Layers are an image view with an R.drawable.ec9 overlay stretched across it with
            // FIT_XY.
            magnify_layout.addView(imageView, imgParams);
            ImageView imageView1 = new ImageView(getContext());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageResource(R.drawable.ec9);
            magnify_layout.addView(imageView1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {

            // Only reached when no bitmap is supplied. An empty URL skips the image layers and
            // sets just a background colour.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {

                // Created empty so the overlay appears at once. The callback fills it in when the
                // load finishes.
                final ImageView imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                magnify_layout.addView(imageView, imgParams);
                ImageView imageView1 = new ImageView(getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.ec9);
                magnify_layout.addView(imageView1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoadCallback() {

                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // If appVersion is null when the load returns, the callback logs and
                        // leaves the view unchanged.
                        if (appVersion == null) {
                            Logger4.onError(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 249));
                            return;
                        }

                        if (bitmap == null) {
                            Logger4.onWarn(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 179));
                            magnify_layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
                        } else {
                            Logger4.onWarn(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 55));
                            // Replaces whatever mainBitmap held, with no recycle of the old one
                            // here.
                            mainBitmap = bitmap;
                            imageView.setImageBitmap(mainBitmap);
                        }
                    }

                    @Override
                    public void onImageFailed(String url, String message) {
                        if (appVersion == null) {
                            Logger4.onError(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 179));
                            return;
                        }

                        Logger4.onWarn(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 185) + message);
                        magnify_layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 216)));
                    }
                });
            } else {
                magnify_layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 234)));
            }
        }
        // Runs on every path and synchronously, so on the URL path it logs before the callback
        // fires.
        Logger4.onWarn(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 92));
    }

    @Override
    public void setText(DefaultAdView data, String extra) {
        super.setText(data, extra);

        AnimatorSet set = new AnimatorSet();
        // Thirteen keyframes swing the property 0, 15, 0, -15 three times and end at 0. The set's
        // 1000 ms duration applies to each pass, and INFINITE repeats it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, HexDecryptUtils.decrypt(new byte[]{}, 146), 0, 15, 0, -15, 0, 15, 0,-15, 0, 15, 0,-15, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(animator);
        set.start();
        // Kept in an inherited field. Each call to setText starts a new set.
        this.topLayoutId = set;
    }

    @Override
    public boolean isReady() {
        // Fixes the view height at screenWidth dp, for example 200 px at density 2.0. It always
        // reports ready.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(getContext(), screenWidth)));
        return true;
    }

    @Override
    public void cancel() {
        // The superclass runs first. Clearing the field afterwards makes a second cancel skip the
        // recycle.
        super.cancel();
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 201);
    }
}
