/*
 * Keeps a video cache under a configurable root that is split into four subdirectories, and trims
 * them when they fill. The directory getters build each path from rootPath once and create the
 * folder on first use, so setRootPath has to run before any getter; otherwise the cached path
 * starts with the text null and is never rebuilt. trimCache takes a snapshot of every subdirectory
 * with its configured file limit and gathers the paths held by running loaders and preload tasks.
 * It then hands each over-full listing to deleteOldFiles, which removes the oldest unprotected
 * files.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.api.cache.CacheDirSnapshot;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheStorage;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.ConfigValidator;
import com.bykv.vk.openvk.component.video.cache.CacheConfig;
import com.bykv.vk.openvk.component.video.cache.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.cache.loader.preload.PreloadTask;
import com.bykv.vk.openvk.component.video.cache.loader.preload.Preloader;
import com.bykv.vk.openvk.component.video.cache.util.CacheFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileCacheManager implements VideoCacheStorage {

    /**
     * These names are decoded once per instance; the four directory getters append them to
     * rootPath.
     */
    public String primaryDirName = Base64DecryptUtils.decrypt(new byte[]{}, 188);

    public String secondaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 78);

    public String tertiaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 55);

    public String quaternaryDirName = Base64DecryptUtils.decrypt(new byte[]{}, 216);

    /**
     * The four path fields below stay null until their getter first runs and then keep that value,
     * so a later setRootPath call does not move a directory that was already built.
     */
    public String rootPath = null;
    public String primaryDir = null;
    public String secondaryDir = null;
    public String tertiaryDir = null;
    public String quaternaryDir = null;

    @Override
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public String getPrimaryDir() {
        // The result of mkdirs is not checked, so callers get the path even when creating the
        // folder did not succeed.
        if (primaryDir == null) {
            primaryDir = rootPath + File.separator + primaryDirName;
            File primaryDirFile = new File(primaryDir);
            if (!primaryDirFile.exists()) {
                primaryDirFile.mkdirs();
            }
        }
        return primaryDir;
    }

    @Override
    public String getSecondaryDir() {
        // Same lazy build-and-create pattern as getPrimaryDir, using secondaryDirName.
        if (secondaryDir == null) {
            secondaryDir = rootPath + File.separator + secondaryDirName;
            File secondaryDirFile = new File(secondaryDir);
            if (!secondaryDirFile.exists()) {
                secondaryDirFile.mkdirs();
            }
        }
        return secondaryDir;
    }

    @Override
    public String getTertiaryDir() {
        if (tertiaryDir == null) {
            tertiaryDir = rootPath + File.separator + tertiaryDirName;
            File tertiaryDirFile = new File(tertiaryDir);
            if (!tertiaryDirFile.exists()) {
                tertiaryDirFile.mkdirs();
            }
        }
        return tertiaryDir;
    }

    @Override
    public String getQuaternaryDir() {
        if (quaternaryDir == null) {
            quaternaryDir = rootPath + File.separator + quaternaryDirName;
            File quaternaryDirFile = new File(quaternaryDir);
            if (!quaternaryDirFile.exists()) {
                quaternaryDirFile.mkdirs();
            }
        }
        return quaternaryDir;
    }

    /**
     * Lists each subdirectory paired with its CacheConfig limit in the order primary, tertiary,
     * secondary, quaternary, which is the order trimCache prunes them in. listFiles yields null
     * for a directory that cannot be read, and trimCache skips such entries.
     */
    private List<CacheDirSnapshot> buildCacheEntries() {
        List<CacheDirSnapshot> cacheEntries = new ArrayList<>();
        File[] primaryFiles = new File(getPrimaryDir()).listFiles();
        cacheEntries.add(new CacheDirSnapshot(primaryFiles, CacheConfig.getPrimaryDirMaxFiles()));
        File[] tertiaryFiles = new File(getTertiaryDir()).listFiles();
        cacheEntries.add(new CacheDirSnapshot(tertiaryFiles, CacheConfig.getTertiaryDirMaxFiles()));
        File[] secondaryFiles = new File(getSecondaryDir()).listFiles();
        cacheEntries.add(new CacheDirSnapshot(secondaryFiles, CacheConfig.getSecondaryDirMaxFiles()));
        File[] quaternaryFiles = new File(getQuaternaryDir()).listFiles();
        cacheEntries.add(new CacheDirSnapshot(quaternaryFiles, CacheConfig.getQuaternaryDirMaxFiles()));
        return cacheEntries;
    }

    // Paths of files still used by running loaders and preloads; these must not be deleted.
    private Set<String> collectActiveFilePaths() {
        Set<String> activeFiles = new HashSet<>();
        for (VideoLoader task : VideoLoader.loaders.values()) {
            if (task != null && task.getConfigValidator() != null) {
                ConfigValidator connection = task.getConfigValidator();
                // Both the cache file and its temp file are added, so neither is deleted while the
                // task stays registered.
                activeFiles.add(CacheFileUtils.getCacheFile(connection.getCacheDir(), connection.getFileName()).getAbsolutePath());
                activeFiles.add(CacheFileUtils.getTempCacheFile(connection.getCacheDir(), connection.getFileName()).getAbsolutePath());
            }
        }
        for (PreloadTask task : Preloader.tasks.values()) {
            if (task != null && task.getConfigValidator() != null) {
                ConfigValidator connection = task.getConfigValidator();
                activeFiles.add(CacheFileUtils.getCacheFile(connection.getCacheDir(), connection.getFileName()).getAbsolutePath());
                activeFiles.add(CacheFileUtils.getTempCacheFile(connection.getCacheDir(), connection.getFileName()).getAbsolutePath());
            }
        }
        return activeFiles;
    }

    @Override
    public synchronized void trimCache() {
        VideoLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 124));
        VideoLogger.log(rootPath);
        List<CacheDirSnapshot> cacheEntries = buildCacheEntries();
        // Pruning happens only on API 23 and above; on older releases this method just logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> activeFiles = null;
            for (CacheDirSnapshot entry : cacheEntries) {
                File[] files = entry.getFiles();
                // A directory is pruned once it holds at least its limit. With a limit of 10 and
                // 10 files, preserveCount is 8, so the two oldest unprotected files are deleted.
                // Limits of 0 or 1 clamp to 0, which removes every unprotected file.
                if (files != null && files.length >= entry.getMaxCount()) {
                    // Active paths are gathered lazily, at most once per trim, and only if some
                    // directory needs pruning.
                    if (activeFiles == null) {
                        activeFiles = collectActiveFilePaths();
                    }
                    int preserveCount = entry.getMaxCount() - 2;
                    if (preserveCount < 0) {
                        preserveCount = 0;
                    }
                    deleteOldFiles(entry.getFiles(), preserveCount, activeFiles);
                }
            }
        }
    }

    // Sorts newest first and deletes every file past keepCount that is not protected.
    public static void deleteOldFiles(File[] files, int keepCount, Set<String> protectedPaths) {
        // A negative keepCount deletes nothing.
        if (keepCount < 0) {
            return;
        }
        try {
            if (files != null && files.length > keepCount) {
                // Arrays.asList wraps the caller's array, so the sort below also reorders that
                // array in place.
                List<File> fileList = Arrays.asList(files);
                Collections.sort(fileList, new Comparator<File>() {
                    public int compareByLastModified(File a, File b) {
                        // The sign of b minus a puts the later-modified file first. For a modified
                        // at 200 and b at 100, the difference is -100, giving -1, so a sorts
                        // ahead. Indexes from keepCount onward therefore hold the oldest files.
                        long bLastModified = b.lastModified() - a.lastModified();
                        if (bLastModified == 0) {
                            return 0;
                        } else if (bLastModified < 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    @Override
                    public int compare(File a, File b) {
                        return compareByLastModified(a, b);
                    }
                });
                for (int i = keepCount; i < fileList.size(); i++) {
                    File fileToDelete = fileList.get(i);
                    // A null protectedPaths deletes nothing rather than everything, and the
                    // boolean result of a failed delete is ignored.
                    if (protectedPaths != null && !protectedPaths.contains(fileToDelete.getAbsolutePath())) {
                        fileList.get(i).delete();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure while sorting or deleting is printed and swallowed, so this method does
            // not throw to its caller.
            throwable.printStackTrace();
        }
    }

    @Override
    public long getFileSize(ConfigValidator connection) {
        long size = 0;
        // A missing directory or name yields 0 without touching the disk; otherwise the length
        // comes from CacheFileUtils.getFileLength.
        if (TextUtils.isEmpty(connection.getCacheDir())
                || TextUtils.isEmpty(connection.getFileName())) {
            return size;
        }

        size = CacheFileUtils.getFileLength(connection.getCacheDir(), connection.getFileName());
        return size;
    }

    @Override
    public boolean isFileCached(ConfigValidator connection) {
        if (TextUtils.isEmpty(connection.getCacheDir())
                || TextUtils.isEmpty(connection.getFileName())) {
            return false;
        }

        // Existence of the named file in the cache directory is the whole test; its size is not
        // checked, so an empty file still counts as cached.
        return new File(connection.getCacheDir(), connection.getFileName()).exists();
    }
}
