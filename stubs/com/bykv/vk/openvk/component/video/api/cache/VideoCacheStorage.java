/*
 * Stand-in for the video SDK's cache-storage interface (vendor SDK, no jar).
 */
package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.ConfigValidator;

public interface VideoCacheStorage {
    void setRootPath(String rootPath);

    String getPrimaryDir();

    String getSecondaryDir();

    String getTertiaryDir();

    String getQuaternaryDir();

    void trimCache();

    long getFileSize(ConfigValidator connection);

    boolean isFileCached(ConfigValidator connection);
}
