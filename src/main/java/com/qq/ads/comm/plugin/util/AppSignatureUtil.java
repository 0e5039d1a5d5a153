/*
 * Produces an upper-case hex digest string of the app's signing certificates and caches it in a
 * static field. getAppSignature fetches package info with flag 64 (PackageManager.GET_SIGNATURES),
 * digests each signature, joins the digests with a separator, and uses toHexString for the
 * byte-to-hex step.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Null or empty means not yet computed; two threads calling at the same moment may both
     * compute it and write it.
     */
    public static volatile String signatureCache;

    public AppSignatureUtil() {
    }

    public static String getAppSignature(Context context) {
        String signature;
        // A cached value is returned without touching the context.
        if (!TextUtils.isEmpty(signatureCache)) {
            signature = signatureCache;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                int count = packageInfo.signatures.length;
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < count; ++i) {
                    Signature packageSignature = packageInfo.signatures[i];

                    try {
                        // If the digest algorithm is unavailable, that signature is skipped and
                        // its separator is not appended.
                        builder.append(toHexString(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 79)).digest(packageSignature.toByteArray())));
                        if (i != count - 1) {
                            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 242));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 64) + e.getMessage());
                    }
                }

                // When there are no signatures this caches "", which TextUtils.isEmpty treats as
                // uncached, so the work repeats on the next call.
                signatureCache = builder.toString();
                signature = signatureCache;
            } catch (Exception e) {
                PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 152) + e.getMessage());
                signature = null;
            }
        }

        return signature;
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];

        for(int i = 0; i < bytes.length; ++i) {
            // Masking turns the signed byte into 0..255; for example -1 becomes 255 and gives
            // "FF", and 10 gives "0A".
            int value = bytes[i] & 255;
            int index = i * 2;
            chars[index] = (char)HEX_DIGITS[value >>> 4];
            chars[index + 1] = (char)HEX_DIGITS[value & 15];
        }

        return new String(chars);
    }
}
