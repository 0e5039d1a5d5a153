/* Stand-in for the ad SDK's video player view: plays nothing, its position stays at 0. */
package com.qq.e.comm.plugin.media.player;

import android.content.Context;
import android.view.View;

public class VideoPlayer extends View {
    public enum PlayEvent { PLAY, PAUSE, COMPLETE }

    public VideoPlayer(Context context) {
        super(context);
    }

    public int getCurrentPosition() { return 0; }
}
