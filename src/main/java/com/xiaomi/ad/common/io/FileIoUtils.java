/*
 * Writes strings or bytes to a file and reads a whole file back into a string, using the platform
 * default charset both ways. writeStringToFile appends a decrypted suffix to the content and hands
 * the bytes to writeBytesToFile, which removes the file when writing fails. I/O failures are
 * reported as false or null instead of being thrown.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.FileCacheUtil;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File IO util
 */
public final class FileIoUtils {

    public static boolean writeStringToFile(String content, File file) {
        if (content == null) {
            return false;
        }

        StringBuilder builder = new StringBuilder(content);
        byte[] bytes = builder.append(HexDecryptUtils.decrypt(new byte[]{}, 169)).toString().getBytes();
        return writeBytesToFile(bytes, file);
    }

    public static String readFileToString(File file) {
        if (file == null) {
            return null;
        }
        String content = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized by available() and filled by a single read call; an empty file
            // gives an empty string.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            content = new String(buffer);
        } catch (IOException e) {
            // On an IOException content stays null, so the caller receives null.
            e.printStackTrace();
        } finally {
            FileCacheUtil.closeQuietly(fis);
        }
        return content;
    }

    public static boolean writeBytesToFile(byte[] data, File file) {
        if (data == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean writeSucceed = false;
        try {
            // Opening the stream truncates an existing file, so its earlier content is gone even
            // if the write then fails.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            writeSucceed = true;
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 56), e);
            // Deleting here leaves no partly written file behind after a failed write.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            FileCacheUtil.closeQuietly(fos);
        }
        // True only after both write and flush returned normally.
        return writeSucceed;
    }
}
