/* Stand-in for the ad SDK's player monitor: holds the player, presenter and listener. */
package com.qq.e.comm.plugin.rewardpage.monitor;

import com.qq.e.comm.plugin.media.player.VideoPlayer;
import com.qq.e.comm.plugin.rewardpage.presenter.RewardPresenter;

public class PlayerMonitor {
    public PlayerListener listener;
    public VideoPlayer player;
    public RewardPresenter presenter;
    public boolean stopped;

    public void setListener(PlayerListener listener) { this.listener = listener; }
    public void setVideoPlayer(VideoPlayer player) { this.player = player; }
    public void setPresenter(RewardPresenter presenter) { this.presenter = presenter; }
    public void stop() { stopped = true; }
}
