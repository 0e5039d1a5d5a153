/*
 * Small working replacement for the video SDK's cache-file helpers (vendor SDK, no jar): a cached video is
 * dir/name, its partial download dir/name.temp.
 */
package com.bykv.vk.openvk.component.video.cache.util;

import java.io.File;

public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    public static File getCacheFile(String dir, String name) {
        return new File(dir, name);
    }

    public static File getTempCacheFile(String dir, String name) {
        return new File(dir, name + ".temp");
    }

    public static long getFileLength(String dir, String name) {
        File f = getCacheFile(dir, name);
        return f.exists() ? f.length() : 0L;
    }
}
