package com.qq.e.comm.plugin.fullscreen;

import android.app.Activity;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

/**
 * The reward-video page: the video's own length is the time to watch for the reward.
 */
public class RewardVideoActivityDelegate extends FullScreenActivityDelegate {

    public RewardVideoActivityDelegate(Activity activity) {
        super(activity);
    }

    // 1: played in the page's own player, 2: in the native renderer
    @Override
    public int getPlayMode() {
        return nativeRendered ? 2 : 1;
    }

    @Override
    public long computeDuration(AdData adInfo) {
        return adInfo instanceof AdInfo ? ((AdInfo) adInfo).getVideoDuration() : -1;
    }

    // Reports a step of the page's start (eventId) with its result code.
    @Override
    public void onSizeChanged(int eventId, int errorCode) {
        ReportManager.report(eventId, AdReport.from(adData), errorCode);
    }

    @Override
    public ConfigValidator createNativeRenderer() {
        return new ConfigValidator(activity, dataController.getPlayerLayout().getVideoView());
    }
}
