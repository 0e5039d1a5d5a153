/*
 * Holds one ad and builds its player layout: a new VideoPlayer and an Overlay around a new
 * FrameLayout. Both are added to the placeholder view, which callers put on screen. destroy
 * detaches the video and the overlay again so they can be attached elsewhere. onRewardAction
 * reports a reward step for the ad, and onBackPressed does nothing, so the page stays while the
 * video plays.
 */
package com.qq.e.comm.plugin.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.plugin.action.ActionResult;
import com.qq.e.comm.plugin.media.player.VideoPlayer;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

/**
 * The reward page's data: the ad, its player layout (video and overlay) inside the placeholder view.
 */
public class DataController {
    private final AdInfo adInfo;
    private final FrameLayout placeholderView;
    private final PlayerLayout playerLayout;
    /**
     * Public and written through setLocalVideoPath; nothing in this class reads it.
     */
    public String localVideoPath;

    public DataController(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
        this.playerLayout = new PlayerLayout(new VideoPlayer(context), new Overlay(new FrameLayout(context)));
        this.placeholderView = new FrameLayout(context);
        // A FrameLayout draws its children in the order they were added, so the video is added
        // first and the overlay, added next, draws on top of it.
        placeholderView.addView(playerLayout.getVideoView());
        placeholderView.addView(playerLayout.getOverlay().getView());
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }

    public PlayerLayout getPlayerLayout() {
        return playerLayout;
    }

    public void setLocalVideoPath(String path) {
        localVideoPath = path;
    }

    public void onRewardAction(ActionResult item, boolean over, FrameLayout container) {
        // Reports the value 1 when over is true and 0 when it is false, under "rewardAction" with
        // the ad's report.
        ReportManager.reportValue("rewardAction", AdReport.from(adInfo), over ? 1 : 0);
    }

    // Back while the video plays: the page stays.
    public void onBackPressed() {
    }

    /**
     * Detaching the player lets another layout adopt it; ConfigValidator's wrapper also removes it
     * from its parent before adding it.
     */
    public void destroy() {
        ViewUtils.removeFromParent(playerLayout.getVideoView());
        ViewUtils.removeFromParent(playerLayout.getOverlay().getView());
    }

    /**
     * Pairs the page's player with its overlay. getVideoView returns the VideoPlayer itself, not a
     * wrapper.
     */
    public static class PlayerLayout {
        private final VideoPlayer videoView;
        private final Overlay overlay;

        PlayerLayout(VideoPlayer videoView, Overlay overlay) {
            this.videoView = videoView;
            this.overlay = overlay;
        }

        public VideoPlayer getVideoView() {
            return videoView;
        }

        public Overlay getOverlay() {
            return overlay;
        }
    }

    /**
     * Wraps the view that is laid over the video.
     */
    public static class Overlay {
        private final View view;

        Overlay(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
