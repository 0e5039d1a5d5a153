/*
 * Stand-in for the video SDK's cache directory listing (vendor SDK, no jar): the files and how many may stay.
 */
package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

public class CacheDirSnapshot {
    private final File[] files;
    private final int maxCount;

    public CacheDirSnapshot(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
