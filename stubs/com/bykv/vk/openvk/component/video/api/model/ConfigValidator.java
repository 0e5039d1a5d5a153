/*
 * Stand-in for the video SDK's cached-video description (vendor SDK, no jar): where a video is cached.
 */
package com.bykv.vk.openvk.component.video.api.model;

public class ConfigValidator {
    private final String cacheDir;
    private final String fileName;

    public ConfigValidator(String cacheDir, String fileName) {
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getFileName() {
        return fileName;
    }
}
