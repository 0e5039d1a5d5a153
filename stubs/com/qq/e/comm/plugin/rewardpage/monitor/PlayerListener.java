/* Stand-in for the ad SDK's player state listener. */
package com.qq.e.comm.plugin.rewardpage.monitor;

import com.qq.e.comm.plugin.media.player.VideoPlayer;

public interface PlayerListener {
    boolean onPlayStateChanged(VideoPlayer.PlayEvent event, long playDuration, long currentPosition);
}
