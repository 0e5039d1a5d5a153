/*
 * Video view used by template ads. initView inflates a layout that holds a texture video view and
 * a background image, and a click on either is forwarded to one TemplateVideoListener. The
 * listener is read when the event happens, so it may be set after the views are built; while it is
 * null, clicks and mute changes reach nobody. applyOrientation resizes the background image so it
 * fills the height in landscape and the width otherwise.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.BaseVideoView;

import adsdk.core.base.common.internal.utils.ResourceIds;
import adsdk.core.base.common.internal.utils.ViewFinder;
import sdk.view.ClickBinder;

// Template video view with background image and texture video
@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {
    /**
     * Optional; every use checks it for null first.
     */
    public TemplateVideoListener videoListener;
    public ImageView backgroundImage;
    public TextureVideoView textureView;
    public View videoContainer;          // Container view

    // Constructor
    public TemplateVideoView(Context context) {
        super(context);
    }

    // Accessor for the listener of the given view
    public static TemplateVideoListener getVideoListener(TemplateVideoView view) {
        // Reads the field of the given view directly, so a null view throws NullPointerException.
        return view.videoListener;
    }

    @Override
    public void applyMute(boolean mute) {
        // Set mute state
        setMute(mute);
        // Notify listener (if registered)
        if (videoListener != null) {
            // Called after setMute, so the listener sees the new state already applied.
            videoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void applyOrientation(int orientation) {
        super.applyOrientation(orientation);
        // Background image fills the height in landscape, the width otherwise
        FrameLayout.LayoutParams vbLayoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Only 2 counts as landscape; every other value takes the portrait branch. The cast
        // assumes initView has already set backgroundImage and that its parent uses FrameLayout
        // params.
        if (orientation == 2) {  // Landscape
            vbLayoutParams.width = -2;  // WRAP_CONTENT
            vbLayoutParams.height = -1;  // MATCH_PARENT
        } else {  // Portrait
            vbLayoutParams.width = -1;  // MATCH_PARENT
            vbLayoutParams.height = -2;  // WRAP_CONTENT
        }
        backgroundImage.setLayoutParams(vbLayoutParams);
    }

    @Override
    public void initView(Context context) {
        // Inflate video container layout
        videoContainer = ViewFinder.inflate(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 114)), this);
        // Find texture video view
        View textureViewRaw = ViewFinder.findView(
            videoContainer,
            ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 16)),
            ClickAreaType.TYPE_VIDEO
        );
        // Each lookup passes a click-area type: video for the texture view, picture for the
        // background image.
        textureView = (TextureVideoView) textureViewRaw;
        // Find background image view
        View backgroundViewRaw = ViewFinder.findView(
            videoContainer,
            ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 155)),
            ClickAreaType.TYPE_PICTURE
        );
        backgroundImage = (ImageView) backgroundViewRaw;
        // Set click listener for background image
        ClickBinder.setClickListener(backgroundImage, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both handlers forward the clicked view, so the listener can tell the background
                // image apart from the video surface.
                if (videoListener != null) {
                    videoListener.onAdClick(view);
                }
            }
        });
        // Set click listener for texture video
        ClickBinder.setClickListener(textureView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoListener != null) {
                    videoListener.onAdClick(view);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureView;
    }

    /**
     * Replaces any earlier listener; passing null stops both click and mute callbacks.
     */
    public void setTemplateVideoListener(TemplateVideoListener listener) {
        videoListener = listener;
    }

    // Callbacks for clicks and mute changes
    public interface TemplateVideoListener {
        void onAdClick(View view);
        void onMuteChanged(boolean isMute);
    }
}
