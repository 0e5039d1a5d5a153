/*
 * Video area for template ads: initVideoViews inflates a layout into this view and keeps its
 * texture video view and background image, which are exposed through the two getters. changeMute
 * applies a mute change and then tells the optional VideoMuteListener. updateOrientation resizes
 * the background image so it spans the parent's height in landscape and its width otherwise.
 */
package ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import adsdk.core.internal.lib.ui.media.BaseVideoView;
import adsdk.core.base.common.internal.utils.ResourceIds;
import adsdk.core.base.common.internal.utils.ViewFinder;
import sdk.view.ClickBinder;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {
    /**
     * Looked up in the inflated layout and registered with ViewFinder as the video click area.
     */
    public TextureVideoView textureVideoView;
    /**
     * Registered as the picture click area; its layout params are rewritten on each orientation
     * update.
     */
    public ImageView backgroundImageView;
    /**
     * Root of the layout inflated in initVideoViews.
     */
    public View videoContainer;
    /**
     * 用于监听模板视频广告视频静音事件
     */
    public VideoMuteListener videoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void changeMute(boolean mute) {
        // The listener is told only after setMute has run. With no listener set, the change is
        // applied silently.
        setMute(mute);
        if (videoListener != null) {
            videoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void updateOrientation(int orientation) {
        // The base handling runs first. After that, backgroundImageView and its FrameLayout params
        // are used without a null check, so initVideoViews must already have run.
        super.updateOrientation(orientation);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView
                .getLayoutParams();
        // Landscape matches the parent's height and wraps the width. Any other value, including
        // portrait or undefined, matches the width and wraps the height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the image lay itself out with the new size.
        backgroundImageView.setLayoutParams(params);
    }

    @Override
    public void initVideoViews(Context context) {
        // This view is passed as the parent for the inflation, and the result is kept as
        // videoContainer for the two lookups below.
        videoContainer = ViewFinder.inflate(context,
                ResourceIds.getLayoutId(
                        HexDecryptUtils.decrypt(new byte[]{}, 51)),
                this);

        textureVideoView = (TextureVideoView) ViewFinder.findView(videoContainer,
                ResourceIds.getViewId(
                        Base64DecryptUtils.decrypt(new byte[]{}, 240)),
                ClickAreaType.TYPE_VIDEO);

        backgroundImageView = (ImageView) ViewFinder.findView(videoContainer,
                ResourceIds.getViewId(
                        HexDecryptUtils.decrypt(new byte[]{}, 253)),
                ClickAreaType.TYPE_PICTURE
        );

        // 防止穿透
        ClickBinder.setClickListener(this, new OnClickListener() {
            // The body does nothing; it is the presence of a listener that makes this view take
            // the click.
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public interface VideoMuteListener {
        /**
         * 视频的静音状态发生变化时调用
         *
         * @param isMute true：静音
         */
        void onMuteChanged(boolean isMute);
    }

    /**
     * Replaces any earlier listener; passing null stops mute notifications.
     */
    public void setTemplateVideoListener(VideoMuteListener l) {
        videoListener = l;
    }
}
