/*
 * Stand-in for the video SDK's running loaders (vendor SDK, no jar): each loader registers itself while it runs.
 */
package com.bykv.vk.openvk.component.video.cache.loader;

import com.bykv.vk.openvk.component.video.api.model.ConfigValidator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoLoader {
    public static final Map<String, VideoLoader> loaders = new ConcurrentHashMap<>();
    private final ConfigValidator configValidator;

    public VideoLoader(ConfigValidator configValidator) {
        this.configValidator = configValidator;
    }

    public ConfigValidator getConfigValidator() {
        return configValidator;
    }
}
