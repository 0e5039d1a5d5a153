/*
 * Trims cached files when the combined size of three cache directories reaches a configurable cap
 * (default 500 MB). clean() sums the directory sizes and, when the total is at or above the cap,
 * passes the excess to trimFiles. trimFiles walks the directories in list order, deleting files
 * oldest-first by modification time and skipping anything modified within the expiry window
 * (default 72 hours). It stops once the freed bytes reach the excess. deleteFiles recurses into
 * subdirectories and removes any directory it leaves empty. The settings are read again on each
 * call.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

    /**
     * Tag used for every log line from this class, including the log inside the filter in
     * trimFiles.
     */
    public static final String TAG = Base64DecryptUtils
            .decrypt(new byte[]{}, 160);

    public static String getTag() {
        return TAG;
    }

    /**
     * 删除缓存文件的逻辑如下：
     *        1）本地存量的文件大小总和：对根目录下所有文件大小求和
     * 　     2）本地存量要满足的目标大小：可修改选项，默认500M
     * 　     3）如果1）小于2），跳过缓存大小清理逻辑，否则按照最后修改时间由远及近的顺序，依次删除文件：
     *              a）跳过最后修改时间距当前未超过过期时长（选项可变）的文件
     *              b）已删除大小达到需清理的大小后停止；
     */
    public long deleteFiles(File file, final long deleteSize, FileFilter filter, Comparator<File> comparator) {
        // Returns the bytes of regular files actually deleted beneath file; removing a directory
        // adds nothing. The filter is applied at every level, including to subdirectories, so a
        // directory whose own lastModified is recent is skipped as a whole.
        long size = 0;

        boolean isDirectory = file != null && file.exists() && file.isDirectory();

        if (isDirectory) {
            //1.如果是文件夹，先删除该文件夹下面的所有文件
            File[] listFiles = file.listFiles();
            // An empty directory is deleted at once, without consulting the filter.
            if (listFiles.length != 0) {
                File[] validFiles = file.listFiles(filter);
                if (validFiles == null) {
                    return size;
                }

                // 按照最老的文件在前的顺序排序
                Arrays.sort(validFiles, comparator);

                // Each child gets only the remaining budget, deleteSize - size. Example: with a 10
                // MB budget, a first 4 MB file leaves 6 MB for the next call. Children reached
                // after the budget is spent are not touched.
                for (File childFile : validFiles) {
                    if (size < deleteSize) {
                        size += deleteFiles(childFile, deleteSize - size, filter, comparator);
                    }
                }

                //删除自身
                if (file.listFiles().length == 0) {
                    // The directory is removed only if the loop emptied it; filtered-out or
                    // unvisited entries keep it in place.
                    PluginLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 184) + file.getAbsolutePath());
                    file.delete();
                }
            } else {
                PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 52) + file.getAbsolutePath());
                file.delete();
            }
        } else if (file != null && file.exists() && file.isFile()) {
            try {
                // The length is read before deletion, because a deleted file reports 0.
                long tempSize = file.length();

                boolean delete = file.delete();
                // Only successful deletions count toward the freed size, so undeletable files do
                // not use up the budget.
                if (delete) {
                    PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23) + file.getAbsolutePath());
                    size += tempSize;
                }
            } catch (Exception e) {
                PluginLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 113) + file.getAbsolutePath(), e);
            }
        }

        return size;
    }

    /**
     * 计算缓存目录的总大小
     */
    public long getTotalSize(List<File> list) {
        // Sums FileCacheUtil.getDirSize over the list; a null or empty list gives 0.
        long size = 0;
        if (list != null && !list.isEmpty()) {
            for (File file : list) {
                size += FileCacheUtil.getDirSize(file);
            }
        }

        return size;
    }

    /**
     * 逐个清理缓存目录下的过期缓存文件
     */
    public void trimFiles(List<File> list, long trimSize) {
        // Does nothing unless the list has entries and trimSize is positive.
        if (list != null && !list.isEmpty() && trimSize > 0) {
            PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 179) + FileSizeFormatter.formatMegabytes(trimSize));
            // The cutoff is computed once, so every file in this pass is compared against the same
            // instant.
            final long expireTime = getExpireTime();
            final int cacheExpireHours = getCacheExpireHours();
            Comparator<File> comparator = getModifiedTimeComparator();
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean result = true;

                    long lastModified = pathname.lastModified();
                    // Files modified at or after the cutoff are still fresh; they are rejected and
                    // logged with the configured expiry hours.
                    if (lastModified >= expireTime) {
                        result = false;
                        PluginLogger.log(getTag(),
                                Base64DecryptUtils.decrypt(new byte[]{}, 16)
                                        + cacheExpireHours
                                        + HexDecryptUtils.decrypt(new byte[]{}, 246) + pathname.getAbsolutePath());
                    }
                    return result;
                }
            };

            long cleanSize = 0;
            for (File file : list) {
                // The budget is shared across directories in list order, so earlier directories
                // are trimmed first; files are not ordered by age across directories.
                if (cleanSize < trimSize) {
                    cleanSize += deleteFiles(file, trimSize - cleanSize, filter, comparator);
                }
            }

            PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 210), new Object[]{FileSizeFormatter.formatMegabytes(cleanSize)});
        }
    }

    /**
     * 判断缓存是否达到上限，需要清理
     */
    public boolean hasEnoughSpace(long size, long maxCacheSize) {
        // Despite its name, returns true when size has reached the cap, which is when clean()
        // trims. Example: 520 MB against 500 MB gives true. A non-positive cap is logged and
        // returns false, so no trimming happens.
        boolean result = false;
        if (maxCacheSize <= 0) {
            PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51), new Object[]{maxCacheSize});
            return false;
        }

        if (size >= maxCacheSize) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public List<File> getCacheDirs() {
        List<File> list = new ArrayList<File>();
        // The order of this list sets which directory is trimmed first.
        list.add(FileCacheUtil.getArchiveDir());
        list.add(FileCacheUtil.getSdkDir());
        list.add(FileCacheUtil.getNamedSubdir());
        return list;
    }

    /**
     * 总缓存大小
     */
    public long getTotalCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    /**
     * 缓存过期时长（小时）
     */
    public int getCacheExpireHours() {
        // Setting for the expiry window in hours, with a default of 72.
        int cacheExpireHours = PluginEnvironment
                .getInstance().getSettings()
                .getInt(Base64DecryptUtils
                                .decrypt(new byte[]{}, 169),
                        72);

        return cacheExpireHours;
    }

    public Comparator<File> getModifiedTimeComparator() {
        return new Comparator<File>() {
            public int compare(File o1, File o2) {
                long m1 = o1.lastModified();
                long m2 = o2.lastModified();

                // Sorts ascending by lastModified, so the oldest files come first; explicit
                // comparisons avoid casting a long difference to int.
                return m1 < m2 ? -1 : (m1 == m2 ? 0 : 1);
            }
        };
    }

    /**
     * 缓存过期时间点
     */
    public long getExpireTime() {
        int cacheExpireHours = getCacheExpireHours();
        // With the default of 72 hours, the cutoff is the current time minus 259,200,000 ms.
        return System.currentTimeMillis() - 60 * 60 * cacheExpireHours * 1000;
    }

    /**
     * 最大允许缓存
     */
    public long getMaxCacheSize() {
        int cleanTargetSize = PluginEnvironment
                .getInstance().getSettings()
                .getInt(HexDecryptUtils
                                .decrypt(new byte[]{}, 162),
                        500);
        // Converts MB to bytes with long arithmetic; the default of 500 gives 524,288,000 bytes.
        return cleanTargetSize * 1024L * 1024L;
    }

    public void clean() {
        PluginLogger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 146));

        try {
            List<File> list = getCacheDirs();
            long size = getTotalSize(list);

            long maxCacheSize = getMaxCacheSize();
            if (hasEnoughSpace(size, maxCacheSize)) {
                // Only the excess over the cap is trimmed, for example 20 MB when 520 MB meets a
                // 500 MB cap; whole files are removed, so slightly more may be freed.
                long trimSize = size - maxCacheSize;
                trimFiles(list, trimSize);
            } else {
                PluginLogger.log(TAG, Base64DecryptUtils
                        .decrypt(new byte[]{}, 5), new Object[]{FileSizeFormatter.formatMegabytes(size), FileSizeFormatter.formatMegabytes(maxCacheSize)});
            }
        } catch (Exception e) {
            // Any exception during the pass is logged and swallowed, so a failed clean does not
            // reach the caller.
            PluginLogger.log(TAG, HexDecryptUtils
                    .decrypt(new byte[]{}, 173), e);
        }
    }
}
