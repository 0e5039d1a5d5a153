package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.qq.e.comm.plugin.model.AdInfo;

/**
 * The reward page follows the video: landscape for a wide video, portrait otherwise.
 */
public class WindowUtils {
    public static int getOrientation(AdInfo adInfo) {
        return adInfo.getVideoWidth() > adInfo.getVideoHeight()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void applyOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
