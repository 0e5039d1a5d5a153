/*
 * Base for video ad views: subclasses build their image and texture views in initVideoViews and
 * expose them, and mute and orientation are only stored here.
 */
package adsdk.core.internal.lib.ui.media;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * A video ad view: a texture surface over a background image, with mute and orientation.
 */
public abstract class BaseVideoView extends FrameLayout {
    public boolean mute;
    public int orientation;

    public BaseVideoView(Context context) {
        super(context);
        // initVideoViews runs during the super constructor chain, before the subclass's field
        // initializers, so it must not rely on subclass fields being set.
        initVideoViews(context);
    }

    public abstract void initVideoViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void changeMute(boolean mute) {
        setMute(mute);
    }

    public void updateOrientation(int orientation) {
        this.orientation = orientation;
    }
}
