/* Stand-in for the ad SDK's reward event. */
package com.qq.e.comm.plugin.rewardvideo;

public class RewardEvent {
    public final long position, duration;
    public final int playMode, reason, endType;

    public RewardEvent(long position, long duration, int playMode, int reason, int endType) {
        this.position = position;
        this.duration = duration;
        this.playMode = playMode;
        this.reason = reason;
        this.endType = endType;
    }
}
