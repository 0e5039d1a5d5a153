/*
 * Hashing and hex helpers over java.security.MessageDigest. Three private getters each fetch a
 * fresh MessageDigest by a fixed algorithm name through getDigest, so no digest object is shared
 * between calls or threads. The public primary, secondary and tertiary methods hash either byte
 * arrays or strings turned into bytes with a fixed charset, and the hex variants pass that result
 * to encodeHex. formattedDigest takes a separate route, formatting its digest through BigInteger
 * and String.format. digestSaltedHex appends the class's salt string before hashing.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Appended to the input by digestSaltedHex before the tertiary digest runs.
     */
    private static final String saltValue = Base64DecryptUtils.decrypt(new byte[0], 86);
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            // Only the message is kept; the original exception is not attached as the cause.
            // Callers see an unchecked exception in place of the checked one.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] primaryDigest(String str) {
        return primaryDigest(getBytesWithCharset(str, HexDecryptUtils.decrypt(new byte[0], 198)));
    }

    public static String digestHex(String str) {
        return encodeHex(primaryDigest(str), true);
    }

    public static String digestSaltedHex(String str) {
        return encodeHex(tertiaryDigest(str + saltValue), true);
    }

    public static String digestPlainHex(String str) {
        return encodeHex(secondaryDigest(str), true);
    }

    public static byte[] secondaryDigest(String str) {
        return secondaryDigest(getBytesWithCharset(str, Base64DecryptUtils.decrypt(new byte[0], 185)));
    }

    public static byte[] tertiaryDigest(String str) {
        return getTertiaryDigest().digest(getBytesWithCharset(str, Base64DecryptUtils.decrypt(new byte[0], 42)));
    }

    public static String digestHexOrEmpty(String str) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither is hashed.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Uses default-charset bytes, unlike the other string methods here, which pass an explicit
        // charset name.
        return formattedDigest(str.getBytes());
    }

    public static String primaryDigestHex(byte[] bArr) {
        return encodeHex(primaryDigest(bArr), true);
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[0], 255));
    }

    public static String secondaryDigestHex(byte[] bArr) {
        return encodeHex(secondaryDigest(bArr), true);
    }

    // Hashes the bytes and formats the digest as a lower-case string; empty on null input or failure.
    public static String formattedDigest(byte[] bArr) {
        String result;
        if (bArr != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[0], 39));
                instance.update(bArr);
                // Signum 1 reads the digest as an unsigned magnitude, so a leading byte such as
                // 0x80 does not make the number negative.
                BigInteger integer = new BigInteger(1, instance.digest());
                result = String.format(HexDecryptUtils.decrypt(new byte[0], 209), integer);
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 181),
                        Base64DecryptUtils.decrypt(new byte[0], 21) + e);
                result = "";
            }
        } else {
            result = "";
        }
        // Lower-cases whatever the format pattern produced, and the "" fallbacks pass through
        // unchanged.
        return result.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[0], 154));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[0], 127));
    }

    public static byte[] secondaryDigest(byte[] bArr) {
        return getSecondaryDigest().digest(bArr);
    }

    public static byte[] primaryDigest(byte[] bArr) {
        return getPrimaryDigest().digest(bArr);
    }

    public static String encodeHex(byte[] bArr, boolean lowerCase) {
        return new String(encodeHex(bArr, lowerCase ? lowerHexDigits : upperHexDigits));
    }

    private static char[] encodeHex(byte[] bArr, char[] digits) {
        int length = bArr.length;
        // Each byte becomes two hex characters, and the shift left by one doubles the length.
        char[] out = new char[length << 1];
        int j = 0;
        for (int i = 0; i < length; i++) {
            // The byte is sign-extended to int, but masking keeps only its low bits. For 0xAB
            // (-85), & 0xf0 gives 0xA0, and the shift by 4 gives 10 ('a' or 'A'). Then & 0xf gives
            // 11 ('b' or 'B').
            out[j++] = digits[(bArr[i] & 0xf0) >>> 4];
            out[j++] = digits[bArr[i] & 0xf];
        }
        return out;
    }

    private static byte[] getBytesWithCharset(String str, String charset) {
        // Both a null input and an unsupported charset name return null, which callers hand on to
        // MessageDigest unchecked.
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
