/*
 * Lays out a template ad inside a RelativeLayout. Subclasses supply the child views through
 * bindViews and the abstract getters, and this class sizes, clips and fills them. After inflation
 * it binds the views and, on API 21 and up, rounds the corners of the ad container and the app
 * icon. Each measure pass resizes the image/video container to a fixed aspect ratio based on its
 * measured width. setScreenOrientation stores the orientation and resizes the ad container and
 * video background. getImageView and getVideoView each lazily create one media child and put it
 * into the shared image/video container, replacing whatever was there.
 */
package ad.template.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.base.common.internal.utils.ResourceIds;
import sdk.util.DownloadTask;
import ad.sdk.core.common.internal.template.ui.view.EmptyHolder;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

// Supports template ad view binding, rendering, and interaction
public abstract class BaseTemplateView extends RelativeLayout implements EmptyHolder {
    /**
     * Created lazily by getImageView and reused afterwards; it stays null until a call finds a
     * container.
     */
    public ImageView imageView;
    /**
     * Created lazily by getVideoView and, like imageView, built only once.
     */
    public TemplateVideoView videoView;
    /**
     * Written by setScreenOrientation, where 1 selects the portrait container width and any other
     * value selects the landscape width.
     */
    public int screenOrientation;

    // Constructors
    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Abstract methods for view binding (implemented by subclasses)
    public abstract void bindViews();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ViewFlipper getAppIconView();

    // Template configuration methods
    public abstract int getPortraitAdContainerWidth();

    /**
     * Width given to the ad container's layout params for any orientation value other than 1, as
     * chosen in setScreenOrientation.
     */
    public abstract int getLandscapeAdContainerWidth();

    @Override
    public ViewGroup get() {
        // The template itself is the root view handed out through the EmptyHolder contract.
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        Context context = getContext();
        // clipAppIconCorners also uses this value, so changing it changes the rounding of the
        // icon's corners.
        return DeviceUtils.dp2px(context, 13.1F);  // Round radius: 13.1dp
    }

    @Override
    public ImageView getImageView() {
        // Get image/video container
        ViewGroup imageVideoContainer = getImageVideoContainer();
        // Without a container, no ImageView is created and imageView stays null, so a later call
        // tries again.
        if (imageVideoContainer == null) {
            return null;  // No container available
        }

        // Create ImageView if not already created
        if (imageView == null) {
            // Built only once; later calls return the same instance and leave the container alone.
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tag the image as a picture click area
            imageView.setTag(ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 34)), ClickAreaType.TYPE_PICTURE.getTag());
            // Clear container and add image
            imageVideoContainer.removeAllViews();
            // Because of removeAllViews above, this image replaces anything already in the
            // container, including a TemplateVideoView added by getVideoView, although the
            // videoView field still holds that view.
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(-1, -1, 17));  // MATCH_PARENT, centered
        }
        return imageView;
    }

    public int getScreenOrientation() {
        return screenOrientation;  // Return orientation (1=portrait, 2=landscape)
    }

    /**
     * The base class always reports false; a subclass that returns true makes
     * adjustVideoContainerSize use the taller 16:9 height-to-width ratio.
     */
    public boolean isHorizontalVideo() {
        return false;
    }

    /**
     * Called after every measure pass; it sets the container height from the container's measured
     * width. With width 720 and isHorizontalVideo false, the height is 9 * 720 / 16 = 405; with
     * true, it is 16 * 720 / 9 = 1280. Integer division truncates, so a width of 1000 gives a
     * height of 562.
     */
    public void adjustVideoContainerSize() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;  // No container
        }

        // Get or create layout params
        ViewGroup.LayoutParams imageVideoLayoutParams = imageVideoContainer.getLayoutParams();
        // A container that has no parent yet has no params, so new ones are created here and
        // applied at the end.
        if (imageVideoLayoutParams == null) {
            imageVideoLayoutParams = new RelativeLayout.LayoutParams(-1, -2);  // MATCH_PARENT, WRAP_CONTENT
        }

        // Get container width
        int imageVideoWidth = imageVideoContainer.getMeasuredWidth();
        boolean horizontalVideo = isHorizontalVideo();

        // Update layout params (16:9 or 9:16 aspect ratio)
        imageVideoLayoutParams.width = imageVideoWidth;
        int imageVideoHeight = horizontalVideo ? 16 * imageVideoWidth / 9 : 9 * imageVideoWidth / 16;
        imageVideoLayoutParams.height = imageVideoHeight;
        imageVideoContainer.setLayoutParams(imageVideoLayoutParams);
    }

    /**
     * Rounds the app icon flipper using the radius from getAppIconRoundingRadius, passed to a
     * DownloadTask that serves as the outline provider; setClipToOutline makes drawing follow that
     * outline.
     */
    public void clipAppIconCorners() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // Outline provider with the app icon rounding radius
            ViewOutlineProvider outlineProvider = new DownloadTask(getAppIconRoundingRadius());
            appIconView.setOutlineProvider(outlineProvider);
            appIconView.setClipToOutline(true);
        }
    }

    /**
     * Applies the same clipping as clipAppIconCorners, but to the ad container with a fixed
     * radius; both need API 21, which onFinishInflate checks before calling them.
     */
    public void clipAdContainerCorners() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer != null) {
            // Outline provider with a 6.54dp radius
            Context context = getContext();
            float radiusDp = 6.54F;
            ViewOutlineProvider outlineProvider = new DownloadTask(DeviceUtils.dp2px(context, radiusDp));
            adContainer.setOutlineProvider(outlineProvider);
            adContainer.setClipToOutline(true);
        }
    }

    // Lifecycle methods
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs first because both clipping calls below read getAdContainer and getAppIconView.
        bindViews();  // Bind views
        // setOutlineProvider and setClipToOutline only exist from API 21, so older devices keep
        // square corners.
        if (Build.VERSION.SDK_INT >= 21) {  // Android L+ for corner clipping
            clipAdContainerCorners();  // Clip ad container corners
            clipAppIconCorners();  // Clip app icon corners
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the parent measure, so the container's measured width is up to date when its
        // height is derived.
        adjustVideoContainerSize();
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Stored before the container check, so getVideoView can apply it later even when there is
        // no ad container.
        screenOrientation = orientation;

        // Get ad container
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;  // No container
        }

        // Get or create layout params
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);  // MATCH_PARENT, WRAP_CONTENT
        }

        // Set width based on orientation (1=portrait, 2=landscape)
        int orientationInt = screenOrientation;
        // For example, 1 uses getPortraitAdContainerWidth, while 2, 0 or any other value uses
        // getLandscapeAdContainerWidth.
        switch (orientationInt) {
            case 1:  // Portrait
                int portraitWidth = getPortraitAdContainerWidth();
                layoutParams.width = portraitWidth;
                break;
            default:  // Landscape (case 2 or other)
                int landscapeWidth = getLandscapeAdContainerWidth();
                layoutParams.width = landscapeWidth;
                break;
        }

        // Apply layout params
        adContainer.setLayoutParams(layoutParams);

        // Update video background layout based on orientation
        ImageView videoBackgroundView = getVideoBackgroundView();
        // This test differs from the switch above: only 2 gives wrap width and match height. An
        // orientation of 0 therefore gets the landscape container width but the portrait
        // background layout.
        if (videoBackgroundView != null) {
            ViewGroup.LayoutParams vbLayoutParams = videoBackgroundView.getLayoutParams();
            // Set layout based on orientation (2=landscape, 1=portrait)
            int videoOrient = screenOrientation;
            int widthMatchParent = -1;  // MATCH_PARENT
            int widthWrapContent = -2;  // WRAP_CONTENT
            int heightMatchParent = -1;
            int heightWrapContent = -2;

            if (videoOrient == 2) {  // landscape
                vbLayoutParams.width = widthWrapContent;
                vbLayoutParams.height = heightMatchParent;
            } else {  // portrait (case 1 or other)
                vbLayoutParams.width = widthMatchParent;
                vbLayoutParams.height = heightWrapContent;
            }
            videoBackgroundView.setLayoutParams(vbLayoutParams);
        }
    }

    @Override
    public TemplateVideoView getVideoView() {
        // Get image/video container
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;  // No container available
        }

        // Create VideoView if not already created
        if (videoView == null) {
            // Orientation is applied only at creation, so later setScreenOrientation calls do not
            // reach an existing videoView; adding it also removes any ImageView from getImageView.
            videoView = new TemplateVideoView(getContext());
            videoView.applyOrientation(getScreenOrientation());
            // Remove all views before adding video view
            imageVideoContainer.removeAllViews();
            // Add video view
            imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1, 17));  // MATCH_PARENT, centered
        }
        return videoView;
    }
}
