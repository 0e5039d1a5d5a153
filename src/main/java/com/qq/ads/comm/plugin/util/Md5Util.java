/*
 * Digests either a file's bytes or a string's encoded bytes and renders the result as text, two
 * lookup-table entries per digest byte. The algorithm name, and the string method's charset name,
 * come from decrypt calls at run time. Both methods pass the raw digest through bytesToHex, which
 * calls byteToHex for each byte.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * Built once at class load; byteToHex indexes it with values 0 to 15, one per half-byte, so it
     * must keep exactly sixteen entries in this order.
     */
    public static final String[] HEX_DIGITS = {
            Base64DecryptUtils.decrypt(new byte[]{}, 229),
            HexDecryptUtils.decrypt(new byte[]{}, 160),
            Base64DecryptUtils.decrypt(new byte[]{}, 23),
            HexDecryptUtils.decrypt(new byte[]{}, 255),
            Base64DecryptUtils.decrypt(new byte[]{}, 195),
            Base64DecryptUtils.decrypt(new byte[]{}, 117),
            Base64DecryptUtils.decrypt(new byte[]{}, 69),
            HexDecryptUtils.decrypt(new byte[]{}, 153),
            Base64DecryptUtils.decrypt(new byte[]{}, 87),
            Base64DecryptUtils.decrypt(new byte[]{}, 160),
            Base64DecryptUtils.decrypt(new byte[]{}, 60),
            Base64DecryptUtils.decrypt(new byte[]{}, 149),
            HexDecryptUtils.decrypt(new byte[]{}, 180),
            HexDecryptUtils.decrypt(new byte[]{}, 26),
            HexDecryptUtils.decrypt(new byte[]{}, 208),
            HexDecryptUtils.decrypt(new byte[]{}, 137)
    };

    /**
     * Returns an empty string for a null or missing file and for any Exception while opening,
     * reading or digesting; other Throwables are rethrown after the stream is closed.
     */
    public static String fileMd5(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream inputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            inputStream = new FileInputStream(file);
            // Only the len bytes actually read go into the digest, so a short last chunk adds no
            // leftover buffer data.
            byte[] buffer = new byte[16384];
            while (true) {
                int len = inputStream.read(buffer);
                if (len > 0) {
                    messageDigest.update(buffer, 0, len);
                } else {
                    // read gives -1 at end of file, which ends the loop; the stream is closed
                    // before the text is returned.
                    String bytesToHex = bytesToHex(messageDigest.digest());
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                    return bytesToHex;
                }
            }
        } catch (Exception e2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * A null argument makes the String constructor throw, which is caught, so the result is null,
     * not the empty string fileMd5 gives.
     */
    public static String stringMd5(String content) {
        String res = null;
        try {
            res = new String(content);
            res = bytesToHex(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 69))
                    .digest(res.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 106))));
        } catch (Exception e) {
        }
        return res;
    }

    public static String bytesToHex(byte[] byteArray) {
        StringBuffer buffer = new StringBuffer();
        for (byte b : byteArray) {
            buffer.append(byteToHex(b));
        }
        return buffer.toString();
    }

    /**
     * Bytes are signed, so negatives move into 0 to 255 first: -1 becomes 255, giving indices 15
     * and 15; 58 gives 58 / 16 = 3 and 58 % 16 = 10.
     */
    public static String byteToHex(byte t) {
        int i = t;
        if (t < 0) {
            i += 256;
        }
        return HEX_DIGITS[i / 16] + HEX_DIGITS[i % 16];
    }
}
