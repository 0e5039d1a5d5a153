/*
 * Wraps the page's VideoPlayer in a NativeVideoView held by a FrameLayout root, which the caller
 * puts on screen through getView. Building the wrapper moves the player out of whatever layout
 * held it. The listener is optional: onResume forwards to its onStart, and onDestroy drops it and
 * detaches the root from its parent. onPause and onBackToVideo have empty bodies.
 */
package com.qq.e.comm.plugin.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.media.player.VideoPlayer;

/**
 * The native renderer of the reward page: it takes over the page's video player when the page can't be rendered
 * otherwise, and tells its listener what happens.
 */
public class ConfigValidator {
    private final FrameLayout view;
    private final NativeVideoView videoView;
    /**
     * Stays null until setListener is called and again after onDestroy; onResume checks for this.
     */
    private Listener listener;

    public interface Listener {
        void onPlayExit();

        void onVideoCached(String localFilePath);

        void onSwitch(boolean forward);

        void onAdEvent(ADEvent event);

        void onClose();

        void onVideoComplete();

        boolean isResumed();

        int getState();

        void onStart();
    }

    public ConfigValidator(Context context, VideoPlayer player) {
        view = new FrameLayout(context);
        videoView = new NativeVideoView(context, player);
        view.addView(videoView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public NativeVideoView getVideoView() {
        return videoView;
    }

    public void onResume() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void onPause() {
    }

    public void onBackToVideo() {
    }

    public void onDestroy() {
        // The listener is cleared first, so an onResume that arrives after destroy reaches nobody.
        listener = null;
        ViewUtils.removeFromParent(view);
    }

    public static class NativeVideoView extends FrameLayout {
        private final VideoPlayer player;

        NativeVideoView(Context context, VideoPlayer player) {
            super(context);
            this.player = player;
            // A null player leaves the frame empty, and getPlayer then returns null.
            if (player != null) {
                // Android's addView throws IllegalStateException for a child that still has a
                // parent, so the player is detached from its previous layout first.
                ViewUtils.removeFromParent(player);
                addView(player);
            }
        }

        public VideoPlayer getPlayer() {
            return player;
        }
    }
}
