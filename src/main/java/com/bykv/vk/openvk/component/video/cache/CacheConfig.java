/*
 * Fixed per-directory file limits exposed through getters: 20 files for each of the first two
 * cache directories and 10 for each of the other two. Nothing can change them at runtime.
 */
package com.bykv.vk.openvk.component.video.cache;

/** How many files each video cache directory may hold before it is trimmed. */
public final class CacheConfig {
    private static final int primaryDirMaxFiles = 20;
    private static final int secondaryDirMaxFiles = 20;
    private static final int tertiaryDirMaxFiles = 10;
    private static final int quaternaryDirMaxFiles = 10;

    private CacheConfig() {
    }

    public static int getPrimaryDirMaxFiles() {
        return primaryDirMaxFiles;
    }

    public static int getSecondaryDirMaxFiles() {
        return secondaryDirMaxFiles;
    }

    public static int getTertiaryDirMaxFiles() {
        return tertiaryDirMaxFiles;
    }

    public static int getQuaternaryDirMaxFiles() {
        return quaternaryDirMaxFiles;
    }
}
