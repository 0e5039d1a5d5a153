/*
 * Stand-in for the video SDK's preload task (vendor SDK, no jar).
 */
package com.bykv.vk.openvk.component.video.cache.loader.preload;

import com.bykv.vk.openvk.component.video.api.model.ConfigValidator;

public class PreloadTask {
    private final ConfigValidator configValidator;

    public PreloadTask(ConfigValidator configValidator) {
        this.configValidator = configValidator;
    }

    public ConfigValidator getConfigValidator() {
        return configValidator;
    }
}
