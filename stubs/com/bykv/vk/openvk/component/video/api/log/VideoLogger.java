/*
 * Stand-in for the video SDK's logger (vendor SDK, no jar).
 */
package com.bykv.vk.openvk.component.video.api.log;

public final class VideoLogger {
    private VideoLogger() {
    }

    public static void log(String msg) {
        android.util.Log.d("VideoCache", String.valueOf(msg));
    }
}
