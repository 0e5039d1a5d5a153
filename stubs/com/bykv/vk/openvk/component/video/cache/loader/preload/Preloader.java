/*
 * Stand-in for the video SDK's preloader (vendor SDK, no jar): the preloads in progress.
 */
package com.bykv.vk.openvk.component.video.cache.loader.preload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Preloader {
    public static final Map<String, PreloadTask> tasks = new ConcurrentHashMap<>();

    private Preloader() {
    }
}
