/*
 * A CacheConfig that maps each id to a file inside dir, named by the MD5 hex of the id, and uses
 * the file's modification time as its recency mark. getCachedPath touches the file on each hit.
 * setCached touches the file it stores and then calls trim. trim deletes files from oldest to
 * newest until the folder's total size is within maxSize, and it never deletes the file just
 * stored.
 */
package app.core.ads.sdk.lib.download.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import app.sdk.ads.core.internal.resource.download.CacheConfig;
import com.xiaomi.gamecenter.sdk.utils.MD5;

/**
 * Downloaded resources kept as files in one folder, one file per id (the MD5 of the id); when the folder grows past
 * its limit the least recently used files are deleted.
 */
public class DiskCache implements CacheConfig {
    public final File dir;
    public final long maxSize;

    public DiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    public static DiskCache ads(File dir, long maxSize) {
        return new DiskCache(dir, maxSize);
    }

    public File fileOf(String id) {
        return new File(dir, MD5.hashString(id));
    }

    @Override
    public String getDownloadTarget(String id) {
        // The directory is created before the path is handed out so the downloader can create the
        // file there.
        dir.mkdirs();
        return getFilePath(id);
    }

    @Override
    public String getCachedPath(String id) {
        File file = fileOf(id);
        // A missing or zero-length file counts as not cached, so an empty leftover from a failed
        // download is never served.
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file.getPath();
    }

    @Override
    public String getFilePath(String id) {
        return fileOf(id).getPath();
    }

    @Override
    public synchronized boolean setCached(String id, boolean cached) {
        File file = fileOf(id);
        // Un-caching succeeds when the file is already gone or when it is deleted.
        if (!cached) {
            return !file.exists() || file.delete();
        }
        if (!file.isFile()) {
            return false;
        }
        file.setLastModified(System.currentTimeMillis());
        trim(file);
        return file.isFile();
    }

    // Deletes the oldest files other than keep until the folder fits in maxSize.
    public void trim(File keep) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Sorted by modification time, oldest first, so the least recently used files are deleted
        // first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // For example, with maxSize 100 and files of 60 (oldest), 30 and a kept 40, the total is
        // 130. Deleting the 60 brings it to 70, and the loop stops.
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.equals(keep)) {
                long size = f.length();
                // Only a successful delete lowers total, so a file that cannot be deleted moves
                // the loop on to the next one.
                if (f.delete()) {
                    total -= size;
                }
            }
        }
    }
}
