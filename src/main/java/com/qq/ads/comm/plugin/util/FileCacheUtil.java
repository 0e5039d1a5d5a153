/*
 * Resolves the SDK's cache and data directories and provides helpers to copy, move, read, write,
 * size and delete files. getRootCacheDir sits under the external cache directory when one is
 * available and under the internal cache otherwise, and getSdkDir, getSecondaryDir, getNamedSubdir
 * and getArchiveDir nest inside it. getDataDir is a private app directory that holds
 * getInnerDataDir and getDataRootSubdir. Many getters create missing directories as a side effect,
 * but getGlobalCacheDir, getDataRootSubdir and the getFileIn* builders only compose paths. Cache
 * lookups name files by the MD5 of a key and refresh last-modified times on a hit, so each
 * timestamp reflects the entry's last use.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件Cache工具类，用于文件缓存、读取、缓存文件清理
 */
public class FileCacheUtil {
    /**
     * Log tag used by getCachedFile and getValidCacheFile.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 66);

    /**
     * The mkdirs result is not checked, so a caller that needs the directory to exist must test
     * that itself.
     */
    public static File getSdkDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File sdkDir = new File(rootCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 46));
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }
        return sdkDir;
    }

    /**
     * Goes through getApplicationContext, so passing an Activity context yields the same app-wide
     * internal cache location.
     */
    public static File getAppCacheDir(Context context) {
        File appCacheDir = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 253));
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * For example, with str "cfg" and app id "123", the result is "cfg", then a separator, then
     * the MD5 of "123". The separator is left out when the app id ends with the string tested on
     * the next lines. An empty str or an empty app id returns str unchanged.
     */
    public static String appendSuffix(String str) {
        if (!TextUtils.isEmpty(str)) {
            String e = com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getAppInfo().getAppId();
            if (!TextUtils.isEmpty(e)) {
                boolean endsWith = e.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(endsWith ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 119));
                sb.append(Md5Util.stringMd5(e));
                return sb.toString();
            }
        }
        return str;
    }

    /**
     * 递归删除文件
     */
    public static void deleteRecursively(File file) {
        // Null input and plain files are ignored, so passing a single file deletes nothing.
        if (file != null && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                if (file2.isDirectory()) {
                    deleteRecursively(file2);
                } else {
                    file2.delete();
                }
            }
            // File.delete removes only empty directories, so this must come after the loop has
            // cleared the children.
            file.delete();
        }
    }

    /**
     * Swallows close failures so that cleanup in finally blocks cannot replace the outcome already
     * decided.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception unused) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Tries a rename first, which works only within one filesystem. If the rename fails, it copies
     * the bytes through copyStream, which also creates the destination's parent. Returns false
     * when either argument is null or the source does not exist.
     */
    public static boolean moveFile(File file, File file2) {
        if (file == null || file2 == null || !file.exists()) {
            return false;
        }
        boolean z = true;
        if (file.renameTo(file2)) {
            return true;
        }
        try {
            // copyStream closes this FileInputStream in its own finally block, so nothing here
            // needs to close it.
            if (!copyStream(new FileInputStream(file), file2)) {
                z = false;
            }
        } catch (IOException e) {
            z = false;
        }
        return z;
    }

    /**
     * A null or empty string returns false without touching the file. Otherwise the file's
     * contents are replaced with the string encoded in EncodingConfig.CHARSET.
     */
    public static boolean writeString(File file, String str) {
        if (file == null || TextUtils.isEmpty(str)) {
            return false;
        }
        boolean z = true;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(str.getBytes(com.qq.e.comm.plugin.encoding.EncodingConfig.CHARSET));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException unused) {
            z = false;
        }
        return z;
    }

    /**
     * Takes ownership of inputStream and closes it in every case, including null-file and failure
     * paths after the first check. Copies in 16 KB chunks and reports any Throwable as false after
     * logging the target path.
     */
    public static boolean copyStream(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        boolean z = true;
        try {
            File parentFile = file.getParentFile();
            // Goes ahead when the target has no parent, when the parent already exists, or when
            // mkdirs succeeds. Otherwise it fails without opening any output.
            if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
                fileOutputStream = new FileOutputStream(file);
                byte[] bArr = new byte[16384];
                while (true) {
                    int read = inputStream.read(bArr);
                    // read returns -1 at the end of the stream. A count of 0 also stops the loop.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } else {
                // the parent directory could not be created
                z = false;
            }
        } catch (Throwable th) {
            GDTLogger.d(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 109), file.getAbsolutePath()));
            z = false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly((OutputStream) fileOutputStream);
        }
        return z;
    }

    /**
     * Sums file lengths recursively, with directory entries adding only their contents. A null
     * argument or a plain file gives 0, not the file's length.
     */
    public static long getDirSize(File file) {
        long j = 0;
        if (file != null && file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                j += file2.isDirectory() ? getDirSize(file2) : file2.length();
            }
        }
        return j;
    }

    /**
     * Only builds the path; the caller must create the directory before writing into it.
     */
    public static File getGlobalCacheDir() {
        return new File(com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 255));
    }

    public static File getTempDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 144));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns a File inside getSdkDir even when no such file exists yet, so callers must check
     * exists(). If the file does exist, its last-modified time is set to now. An empty name, an
     * unavailable SDK directory or an exception gives null.
     */
    public static File getCachedFile(String str) {
        File file = null;
        try {
            File sdkDir = getSdkDir();
            if (!TextUtils.isEmpty(str) && sdkDir != null && sdkDir.exists()) {
                File file2 = new File(sdkDir, str);
                if (file2.exists()) {
                    file2.setLastModified(System.currentTimeMillis());
                }
                file = file2;
            }
        } catch (Exception e) {
            PluginLogger.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 122), e);
        }
        return file;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the internal cache
     * directory is the fallback.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * An entry counts as valid only when both the marker file (hash plus suffix) and the data file
     * (bare hash) exist in getNamedSubdir. For a key hashing to "ab12…", it checks "ab12…" plus
     * the suffix first and then "ab12…". A marker with no data file is deleted, while a data file
     * with no marker is left alone and null is returned. On a hit, both timestamps are refreshed.
     */
    public static File getValidCacheFile(String str) {
        try {
            File namedSubdir = getNamedSubdir();
            if (namedSubdir == null) {
                return null;
            }
            String hashKey = hashKey(str);
            if (TextUtils.isEmpty(hashKey)) {
                return null;
            }
            File file2 = new File(namedSubdir, hashKey + HexDecryptUtils.decrypt(new byte[]{}, 119));
            File file3 = new File(namedSubdir, hashKey);
            if (!file2.exists()) {
                return null;
            }
            if (!file3.exists()) {
                file2.delete();
                return null;
            }
            file3.setLastModified(System.currentTimeMillis());
            file2.setLastModified(System.currentTimeMillis());
            PluginLogger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 209), file3.getName());
            return file3;
        } catch (Exception e) {
            PluginLogger.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 100), e);
            return null;
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it with
     * EncodingConfig.CHARSET. A null or missing file, or an IOException, gives null.
     */
    public static String readFileToString(File file) {
        FileInputStream fileInputStream = null;
        String str = null;
        if (file != null) {
            if (file.exists()) {
                try {
                    fileInputStream = new FileInputStream(file);
                    int available = fileInputStream.available();
                    byte[] bArr = new byte[available];
                    fileInputStream.read(bArr);
                    str = new String(bArr, 0, available, com.qq.e.comm.plugin.encoding.EncodingConfig.CHARSET);
                    try {
                        fileInputStream.close();
                    } catch (IOException unused) {
                    }
                } catch (IOException unused2) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException unused3) {
                        }
                    }
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException unused4) {
                        }
                    }
                    // Errors other than IOException still close the stream, then propagate to the
                    // caller.
                    throw th;
                }
                return str;
            }
        }
        return null;
    }

    /**
     * Always returns a non-null File, creating the "root cache" directory under the external or
     * internal cache as needed.
     */
    public static File getRootCacheDir() {
        File file = new File(getExternalOrInternalCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Gives the MD5 of the key, which getValidCacheFile and getHashedFile use as the on-disk file
     * name.
     */
    public static String hashKey(String str) {
        return Md5Util.stringMd5(str);
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) already creates the directory, so mkdirs normally
     * has nothing left to do.
     */
    public static File getPrivateDir() {
        File file = new File(com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 86), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    /**
     * Returns only the path inside getInnerDataDir for the hashed key; the file itself is not
     * created. Gives null if hashing produces an empty name.
     */
    public static File getHashedFile(String str) {
        File innerDataDir = getInnerDataDir();
        if (innerDataDir != null) {
            String hashKey = hashKey(str);
            if (!TextUtils.isEmpty(hashKey)) {
                return new File(innerDataDir, hashKey);
            }
        }
        return null;
    }

    public static File getInnerDataDir() {
        File file = new File(getDataDir(), HexDecryptUtils.decrypt(new byte[]{}, 159));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Gives the same MD5 value as hashKey for the same input.
     */
    public static String hashName(String str) {
        return Md5Util.stringMd5(str);
    }

    public static File getSecondaryDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, HexDecryptUtils.decrypt(new byte[]{}, 228));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Treats str as a directory name under getDataDir and appends a fixed file name to it. No
     * directories are created.
     */
    public static File getFileInDir(String str) {
        return new File(getFileInDataDir(str).getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 20));
    }

    public static File getAppTempDir() {
        File file = new File(com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 56));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Joins the path of getDataRootSubdir (through File.toString) with str. Neither directory is
     * created.
     */
    public static File getFileInSubDir(String str) {
        return new File(getDataRootSubdir() + File.separator + str);
    }

    public static File getDataRootSubdir() {
        return new File(getDataDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 180));
    }

    public static File getFileInDataDir(String str) {
        return new File(getDataDir().getAbsolutePath() + File.separator + str);
    }

    /**
     * Context.getDir creates this private directory if it is missing, so callers can rely on it
     * existing.
     */
    public static File getDataDir() {
        return com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 161), 0);
    }

    public static File getAppCacheSubdir() {
        File file = new File(com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 66));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTempCacheDir() {
        File file = new File(com.qq.e.comm.plugin.env.PluginEnvironment.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 229));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getNamedSubdir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 34));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getArchiveDir() {
        File rootCacheDir = getRootCacheDir();
        if (rootCacheDir == null) {
            return null;
        }
        File file = new File(rootCacheDir, HexDecryptUtils.decrypt(new byte[]{}, 7));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
