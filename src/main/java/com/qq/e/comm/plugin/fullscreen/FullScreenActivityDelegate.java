/*
 * Drives a full-screen ad activity: it looks up a SectionHolder controller by the intent's
 * objectId, builds a black container, and switches between the video, a reward presenter and an
 * optional native renderer. The int state records which one is in front and steers back presses,
 * close clicks and the switch methods. The fields hasVideo, duration, reported and playEndType
 * govern a single reward report of the play position. Subclasses supply the play mode, the
 * duration, the native renderer and the onSizeChanged event sink, while onDestroy releases the
 * controller listener, presenter, monitor, registry entry and player cache entry.
 */
package com.qq.e.comm.plugin.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.plugin.action.ActionResult;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.media.player.VideoPlayer;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.rewardpage.PlayModeUtils;
import com.qq.e.comm.plugin.rewardpage.PlayerCache;
import com.qq.e.comm.plugin.rewardpage.ReportHelper;
import com.qq.e.comm.plugin.rewardpage.monitor.PlayerListener;
import com.qq.e.comm.plugin.rewardpage.monitor.PlayerMonitor;
import com.qq.e.comm.plugin.rewardpage.presenter.RewardPresenter;
import com.qq.e.comm.plugin.rewardpage.presenter.RewardPresenterFactory;
import com.qq.e.comm.plugin.rewardpage.presenter.RewardPresenterListener;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardUtils;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;
import com.qq.ads.comm.plugin.util.PluginLogger;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.ads.comm.plugin.util.WindowUtils;
import com.qq.e.comm.util.GDTLogger;

public abstract class FullScreenActivityDelegate implements ACTD, PlayerListener {
    public static final String TAG = "";
    public Activity activity;

    public FrameLayout container;
    public SectionHolder controller;
    public DataController dataController;

    public AdInfo adData;
    public RewardPresenter rewardView;
    /**
     * The value is -1 after the presenter's load error, 0 at the start or after showRewardView, 1
     * after switchToVideo(false) and 2 while the demo game is shown; the renderer listener reads
     * it through getState.
     */
    public volatile int state;
    public PlayerMonitor playerMonitor;
    public View placeholderView;

    public ConfigValidator renderer;

    public FullScreenActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean emptyConfig;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        // This has to run before setContentView in onAfterCreate, because window features cannot
        // be requested once content is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(0xff000000);
        }
        Window window = activity.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        emptyConfig = "".equals(PluginEnvironment.getInstance().getPluginConfig().getConfigId());
        // Event 1220033 is reported before any lookup, so it fires even when the page then closes;
        // the failure paths report 122034 with codes 1, 2 and 3.
        onSizeChanged(1220033, 0);
        // Each lookup stops setup early on null, because checkNotNull has already logged and
        // closed the activity.
        if (checkNotNull(controller = ControllerRegistry.get(activity.getIntent().getIntExtra("objectId", 0)),
                "")) {
            // 如果Controller空了，就关闭视频页
            onSizeChanged(122034, 1);
            return;
        }
        if (checkNotNull(dataController = controller.getDataController(), "mDataController")) {
            // 如果DataController空了，就关闭视频页
            onSizeChanged(122034, 2);
            return;
        }
        if (checkNotNull(adData = dataController.getAdInfo(), "")) {
            onSizeChanged(122034, 3);
            return;
        }
        // hasVideo gates startNativeRender, so without a native video URL no native renderer is
        // ever created.
        hasVideo = !TextUtils.isEmpty(adData.getNativeVideoUrl());
        WindowUtils.applyOrientation(activity, WindowUtils.getOrientation(adData));
        container = new FrameLayout(activity);
        container.setBackgroundColor(0xFF000000);
        activity.setContentView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        controller.setContainer(container);
        // Event 206 first records the video end and then also falls into the mode switch shared
        // with 1006 and 207. Event 110 reports a render failure and falls back to native render,
        // 109 re-runs initView, and 106 closes on a true Boolean and otherwise shows the
        // presenter.
        controller.setListener(new ADListener() {
            @Override
            public void onADEvent(final ADEvent event) {
                if (event.getType() == 206) {
                    markVideoEnded();
                }
                switch (event.getType()) {
                    case 110:
                        Integer fail = event.getParam(Integer.class);
                        FullScreenReporter.reportRenderFail(AdReport.from(adData),
                                fail == null ? 0 : fail);
                        fallbackNativeRender();
                        break;
                    case 109:
                        initView();
                        break;
                    case 1006:
                    case 206:
                    case 207:
                        ActionResult item = event.getParam(ActionResult.class);
                        if (item != null) {
                            switchMode(item.showAd);
                        } else {
                            switchMode(false);
                        }
                        break;
                    case 106:
                        Boolean full = event.getParam(Boolean.class);
                        closeOrShowNative(full != null && full);
                        break;
                }
            }
        });
        // initView must come first, because it creates the playerMonitor that initRewardPresenter
        // hands the presenter to; switchToVideo does nothing until rewardView exists.
        initView();
        initRewardPresenter();
        // This handles a render failure the controller already holds, and nativeRendered stops the
        // tryNativeRender call that follows from building a second renderer.
        if (controller.isRenderFailed()) {
            fallbackNativeRender();
        }
        tryNativeRender();
    }

    /**
     * playEndType is set before the report so the RewardEvent carries it. If the player view is
     * gone, the position falls back to the ad's video duration times 1000, so 15 becomes 15000.
     */
    private void markVideoEnded() {
        playEndType = 1;
        if (!reported && duration >= 0) {
            long currentPosition = adData.getVideoDuration() * 1000L;
            VideoPlayer player = dataController.getPlayerLayout().getVideoView();
            reportPlayPosition(player != null ? player.getCurrentPosition() : currentPosition);
        }
    }

    /**
     * true closes the activity; false sets state 1 and shows the reward presenter through
     * switchToVideo.
     */
    private void closeOrShowNative(boolean isFullScreen) {
        if (isFullScreen) {
            closeAd();
        } else {
            switchToVideo(false);
        }
    }

    @Override
    public void onResume() {
        // resumed is the value the renderer listener's isResumed returns.
        resumed = true;
        if (renderer != null) {
            renderer.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        resumed = false;
        if (renderer != null) {
            renderer.onPause();
        }
    }

    public boolean nativeRendered;

    /**
     * This runs at most once per delegate and only when the ad has a native video URL. It detaches
     * the player layout's overlay and video view from their parents, then creates the renderer and
     * adds its view to container.
     */
    private void startNativeRender() {
        if (hasVideo) {
            if (!nativeRendered) {
                nativeRendered = true;
                ViewUtils.removeFromParent(dataController.getPlayerLayout().getOverlay().getView());
                ViewUtils.removeFromParent(dataController.getPlayerLayout().getVideoView());
                renderer = createNativeRenderer();
                renderer.setListener(new ConfigValidator.Listener() {
                    @Override
                    public void onPlayExit() {
                        // When the renderer has no player, the full length scaled by 1000 is used,
                        // so the exit is reported as played to the end.
                        long currentPosition = adData.getVideoDuration() * 1000l;
                        if (renderer.getVideoView() != null && renderer.getVideoView().getPlayer() != null) {
                            currentPosition = renderer.getVideoView().getPlayer().getCurrentPosition();
                        }
                        FullScreenActivityDelegate.this.reportPlayPosition(currentPosition);
                    }

                    @Override
                    public void onVideoCached(String localFilePath) {
                        // The local path is stored in the data controller before onVideoReady is
                        // signalled.
                        dataController.setLocalVideoPath(localFilePath);
                        controller.onVideoReady();
                    }

                    @Override
                    public void onSwitch(boolean forward) {
                        FullScreenActivityDelegate.this.switchToVideo(forward);
                    }

                    @Override
                    public void onAdEvent(ADEvent event) {
                        controller.postEvent(event);
                    }

                    @Override
                    public void onClose() {
                        closeAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        // When a presenter exists, switchToVideo(false) already removes and clears
                        // renderer; the check below covers the case where there is none. Event 206
                        // then reaches the controller.
                        FullScreenActivityDelegate.this.switchToVideo(false);
                        if (renderer != null) {
                            ViewUtils.removeFromParent(renderer.getView());
                        }
                        controller.postEvent(new ADEvent(206));
                    }

                    @Override
                    public boolean isResumed() {
                        return resumed;
                    }

                    @Override
                    public int getState() {
                        return state;
                    }

                    @Override
                    public void onStart() {
                    }
                });
                container.addView(renderer.getView());
            }
        }
    }

    /**
     * Returns true when obj is null, after logging the message and closing the activity; callers
     * stop on true.
     */
    private boolean checkNotNull(Object obj, String log) {
        if (obj == null) {
            GDTLogger.e(log);
            closeAd();
            return true;
        }
        return false;
    }

    @Override
    public boolean onPlayStateChanged(VideoPlayer.PlayEvent status, long playDuration,
                                      long currentPosition) {
        // This path runs only while the native renderer is not in use, since the renderer reports
        // through onPlayExit instead. With duration 15, a PLAY event at position 15000 or later
        // reports once and returns false.
        if (status == VideoPlayer.PlayEvent.PLAY
                && !nativeRendered
                && duration >= 0
                && currentPosition >= duration * 1000) {
            reportPlayPosition(currentPosition);
            return false;
        }
        return true;
    }

    public boolean hasVideo;
    public boolean reported;
    public boolean resumed;

    /**
     * -1 means unknown, and it blocks the position checks in markVideoEnded and onPlayStateChanged
     * until initView computes a value.
     */
    public long duration = -1;
    /**
     * The value stays -1 until event 206 marks the video ended, then becomes 1; it is passed into
     * the RewardEvent.
     */
    public int playEndType = -1;

    private void reportPlayPosition(long currentPosition) {
        // reported is set even when controller is null, so at most one report is attempted per
        // delegate.
        if (!reported) {
            if (controller != null) {
                // The position is reported against duration*1000, for example 12000 of 15000.
                controller.reportReward(dataController.getAdInfo(), new RewardEvent(currentPosition, duration * 1000,
                        getPlayMode(), -1, playEndType));
            }
            reported = true;
        }
    }

    public abstract int getPlayMode();

    /**
     * The controller is notified before finishing, and the isFinishing check keeps repeated closes
     * from calling finish again.
     */
    public void closeAd() {
        if (controller != null) {
            controller.onClose();
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void switchMode(boolean showAd) {
        switchToVideo(showAd);
    }

    /**
     * Nothing happens until initRewardPresenter has set rewardView.
     */
    public void switchToVideo(boolean showAd) {
        if (rewardView != null) {
            if (showAd) {
                // After onLoadError the demo game is refused and state stays -1.
                if (state == -1) {
                    PluginLogger.debug("FullScreenActivityDelegate", "show DemoGame but load error." );
                    return;
                }
                state = 2;
                rewardView.showDemoGame();
                // The placeholder is only hidden, not removed, so showRewardView can make it
                // visible again.
                if (placeholderView != null) {
                    placeholderView.setVisibility(View.GONE);
                }
                ReportHelper.report(adData, 1);
            } else {
                state = 1;
                // Removing renderer and setting it to null keeps onResume, onPause and onDestroy
                // from reaching it later.
                ViewUtils.removeFromParent(placeholderView);
                if (renderer != null) {
                    ViewUtils.removeFromParent(renderer.getView());
                    renderer = null;
                }
                rewardView.show();
            }
        }
    }

    public void initView() {
        // This runs only for states -1 and 0, so a late event 109 cannot re-add the placeholder
        // once state 1 or 2 is set.
        if (state <= 0) {
            placeholderView = dataController.getPlaceholderView();
            if (placeholderView != null) {
                ViewUtils.removeFromParent(placeholderView);
                container.addView(placeholderView);
            }
            // The monitor is created once; later calls only point it at the current video view.
            if (playerMonitor == null) {
                playerMonitor = new PlayerMonitor();
                playerMonitor.setListener(this);
            }

            if (dataController.getPlayerLayout() != null) {
                playerMonitor.setVideoPlayer(dataController.getPlayerLayout().getVideoView());
            }

            AdData adInfo = dataController.getAdInfo();
            if (adInfo != null) {
                String videoUrl = adInfo.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Without a video URL duration stays -1, so no end-of-play report is triggered
                    // by position.
                    duration = computeDuration(adInfo);
                }
            }
        }
    }

    public abstract long computeDuration(AdData adInfo);

    public abstract void onSizeChanged(int eventId, int errorCode);

    public void initRewardPresenter() {
        // The presenter starts hidden and attached to container; switchToVideo later shows it or
        // its demo game.
        rewardView = RewardPresenterFactory.create(activity, adData, "Reward",
                RewardUtils.createParams(adData, adData.getRewardType()));
        rewardView.setListener(new RewardPresenterListener() {
            @Override
            public void onCloseClick() {
                // Closing during the demo game returns to the video instead of closing the page.
                if (state == 2) {
                    showRewardView();
                } else {
                    closeAd();
                }
            }

            @Override
            public void onLoadError() {
                state = -1;
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onAction(ActionResult item, boolean over) {
                dataController.onRewardAction(item, over, container);
            }

            @Override
            public void onShown() {
                // Player monitoring stops when the presenter appears, except during the demo game.
                if (playerMonitor != null && state != 2) {
                    playerMonitor.stop();
                }
            }
        });
        rewardView.hide();
        rewardView.attachTo(container);
        if (playerMonitor != null) {
            playerMonitor.setPresenter(rewardView);
        }
    }

    public abstract ConfigValidator createNativeRenderer();

    /**
     * Hides the reward presenter and returns to the video: state goes back to 0, the placeholder
     * is shown again and any renderer is sent back to its video.
     */
    private void showRewardView() {
        state = 0;
        if (rewardView != null) {
            rewardView.hide();
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
        if (renderer != null) {
            renderer.onBackToVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored when the ad disallows them. Otherwise state 1 closes, state 2
        // leaves the demo game, and other states pass to the data controller.
        if (PlayModeUtils.isBackEnabled(adData)) {
            if (state == 1) {
                closeAd();
            } else if (state == 2) {
                showRewardView();
            } else {
                dataController.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (dataController != null) {
            dataController.destroy();
        }
        if (rewardView != null) {
            rewardView.onDestroy();
        }
        if (playerMonitor != null) {
            playerMonitor.stop();
        }
        if (controller != null) {
            controller.setListener(null);
        }
        // The registry entry is removed with the same objectId key, default 0, used for the lookup
        // in onAfterCreate.
        ControllerRegistry.remove(activity.getIntent().getIntExtra("objectId", 0));
        if (renderer != null) {
            renderer.onDestroy();
        }

        ViewUtils.removeFromParent(placeholderView);
        if (adData != null) {
            // Releases the cached player held under this ad's cache key.
            PlayerCache.getInstance().release(adData.getCacheKey());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void tryNativeRender() {
        // Native rendering starts up front only when shouldSkipByConfig returns true; otherwise it
        // waits for a render failure.
        if (DeviceInfoUtil.shouldSkipByConfig()) {
            PluginLogger.debug(TAG, "low device, native render");

            startNativeRender();
        }
    }

    public void fallbackNativeRender() {
        PluginLogger.debug(TAG, "render fail, native render");
        startNativeRender();
    }
}
