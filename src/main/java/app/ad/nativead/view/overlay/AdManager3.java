/*
 * Builds a full-screen native ad overlay. initViews inflates the main media layout and a separate
 * bottom bar with title, description and button text, and registers their ids with the view
 * binder. The image and media setters place a bitmap or a media view into the media container,
 * with a background image and a fixed overlay drawable layered beneath the main picture. The
 * background bitmap is kept in a field, replaced when an image URL finishes loading, and recycled
 * in cancel. initViews must run before those setters, since they use the views it looks up.
 */
package app.ad.nativead.view.overlay;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.sjkwlt.AdFrameContainer;
import com.yh.hcrgddz.mi.R;

import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.ad.core.nativead.util.Logger;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;

public class AdManager3 extends app.ad.nativead.view.widget.LayoutKeyGuard {
    private static final String TAG = AdManager3.class.getSimpleName();
    /**
     * Media container from the main layout; it receives the background layers, the main image or
     * the media view.
     */
    private AdFrameContainer descriptionView;
    /**
     * Bottom bar inflated on its own; it is not added to this view here but handed out by
     * getBottomView.
     */
    private RelativeLayout closeButton2;
    /**
     * Image view inside the bottom bar that shows the ad picture.
     */
    private ImageView closeButton;
    private ImageView iconView;
    private View bottomLayoutId;
    /**
     * Mutable RGB_565 copy of the ad bitmap, or the bitmap loaded from the URL; cancel recycles it
     * and clears it.
     */
    private Bitmap bottomLayout;
    private View.OnClickListener clickListener;


    public AdManager3(@NonNull Context context,DefaultAdView nativeAd) {
        super(context,nativeAd);
    }

    @Override
    public void setImageViewParams(final Bitmap bm) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bm);
        iv.setId(R.id.xwx);
        closeButton.setImageBitmap(bm);
        // 获取图片宽高
        int bm_w = bm.getWidth();
        int bm_h = bm.getHeight();
        // Fills the container by default. A 120x200 bitmap has width below 150, so the view is
        // sized exactly 120x200 and centered. A 300x300 bitmap keeps MATCH_PARENT and scales with
        // FIT_CENTER.
        FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        mainImageParams.gravity = Gravity.CENTER;
        // 小图按原始尺寸显示
        if (bm_w < 150 || bm_h < 150) {
            mainImageParams.width = bm_w;
            mainImageParams.height = bm_h;
        }
        // The background uses its own copy, so recycling it in cancel leaves bm untouched. If the
        // copy returns null, addBackground falls back to loading the ad's image URL.
        bottomLayout = bm.copy(Bitmap.Config.RGB_565, true);
        // Background layers are added before iv because a FrameLayout draws later children on top.
        addBackground(descriptionView, bottomLayout);
        descriptionView.addView(iv, mainImageParams);

    }

    /**
     * The parameter shadows the bitmap field of the same name. With a bitmap, this stacks a
     * center-cropped image under the ec9 overlay. Without one, it adds an empty image view plus
     * the overlay and loads the image URL asynchronously. With no URL, it only sets a solid color.
     */
    private void addBackground(final AdFrameContainer bottomLayout, Bitmap bm) {
        if (bm != null) {
            int bm_w = bm.getWidth();
            int bm_h = bm.getHeight();
            ImageView iv = createImageView(getContext(), bm);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bottomLayout.addView(iv, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            ImageView iv2 = new ImageView(getContext());
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setImageResource(R.drawable.ec9);
            bottomLayout.addView(iv2, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        } else {
            final String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView iv = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                bottomLayout.addView(iv, layoutParams);
                ImageView iv2 = new ImageView(getContext());
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setImageResource(R.drawable.ec9);
                bottomLayout.addView(iv2, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

                // 图片加载
                loadImage(imgUrl, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String s, Bitmap bitmap) {
                        // When appVersion is null, the result is dropped and the placeholder stays
                        // empty.
                        if (null == appVersion) {
                            Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 170));
                            return;
                        }
                        if (null == bitmap) {
                            Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224));
                            bottomLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 6)));
                        } else {
                            Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 132));
                            // Replacing the field means cancel recycles the loaded bitmap instead
                            // of any earlier copy.
                            AdManager3.this.bottomLayout = bitmap;
                            iv.setImageBitmap(AdManager3.this.bottomLayout);
                        }
                    }

                    @Override
                    public void onImageFailed(String s, String e) {
                        if (null == appVersion) {
                            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 218));
                            return;
                        }
                        Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 59) + e);
                        bottomLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 172)));
                    }
                });
            } else {
                // No bitmap and no URL means a solid color only, with no image layers.
                bottomLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 101)));
            }
        }
        Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 139));
    }

    public RelativeLayout getBottomView() {
        return this.closeButton2;
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        descriptionView.addView(mediaView, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The media view fills the container. When a URL exists, the picture goes into the bottom
        // bar's image view through Glide.
        if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
            // 加载广告图片
            Glide.with(mediaView.getContext()).load(nativeAd.getImageUrl()).into(closeButton);
        }
    }

    @Override
    public void initViews() {
        bottomLayoutId = View.inflate(getContext(), R.layout.y7b, null);
        flushed = new AdViewBinder(bottomLayoutId);
        flushed.setMediaLayoutId(R.id.too);
        descriptionView = bottomLayoutId.findViewById(R.id.too);
        iconView = bottomLayoutId.findViewById(R.id.q08);
        // The bottom bar is inflated without a parent and is not attached here.
        this.closeButton2 = (RelativeLayout) View.inflate(getContext(), R.layout.p5y, null);
        final TextView closeButton1 = this.closeButton2.findViewById(R.id.tv_tittle);
        this.closeButton = this.closeButton2.findViewById(R.id.mzw);
        flushed.setTitleId(R.id.tv_tittle);
        final TextView appVersion1 = this.closeButton2.findViewById(R.id.tv_desc);
        flushed.setDescId(R.id.tv_desc);
        final TextView bottomLayout = this.closeButton2.findViewById(R.id.tv_btn);
        flushed.setButtonId(R.id.tv_btn);
        flushed.setMediaLayoutId(R.id.too);
        closeButton1.setText(nativeAd.getTitle());
        appVersion1.setText(nativeAd.getDescription());
        bottomLayout.setText(nativeAd.getButtonText());
        // The three text views are registered in messageView, which the superclass holds.
        messageView.add(closeButton1);
        messageView.add(appVersion1);
        messageView.add(bottomLayout);
        if (nativeAd.getImageBitmap() != null) {
            iconView.setImageBitmap(nativeAd.getImageBitmap());
        }
        //根部广告最外层容器
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        // Only the main layout is attached to this view.
        addView(bottomLayoutId, params2);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 216);
    }


    @Override
    public boolean isReady() {
        // Reports ready without checking any loading state.
        return true;
    }

    @Override
    public void cancel() {
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48) + appVersion.getVersion());
        // Parent cleanup runs before the bitmap is recycled. Nulling the field makes a repeated
        // cancel skip the recycle.
        super.cancel();
        if (bottomLayout != null && !bottomLayout.isRecycled()) {
            bottomLayout.recycle();
            bottomLayout = null;
        }
    }
}
