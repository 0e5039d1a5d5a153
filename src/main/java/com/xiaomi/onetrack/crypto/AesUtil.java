/*
 * Symmetric encryption helpers built on javax.crypto. A shared KeyGenerator, set up once in the
 * static block, supplies random keys, while encrypt and decrypt run a Cipher over raw byte arrays
 * with a SecretKeySpec built from the caller's key bytes. The string entry points turn text into
 * bytes with the platform default charset, run the cipher, and convert the result to or from
 * Base64 (URL-safe, no wrap) or hex. Failures inside the cipher calls are logged and returned as
 * null rather than thrown, and each string wrapper passes that null straight back. sortedHash is a
 * separate path that reorders characters and hands the text to DigestUtil.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String cipherTransform;
    private static final String charsetName;
    /**
     * Stays null if getInstance fails in the static block, because that exception is only logged;
     * generateKey relies on it being set.
     */
    private static KeyGenerator keyGenerator;
    private static final String keyAlgorithm;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[0], 198));
            // Keys from this generator are 128 bits. init runs once here, so every generateKey
            // call shares this setting.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[0], 192)),
                    Base64DecryptUtils.decrypt(new byte[0], 237), e);
        }
        keyAlgorithm = HexDecryptUtils.decrypt(new byte[0], 79);
        cipherTransform = HexDecryptUtils.decrypt(new byte[0], 195);
        charsetName = Base64DecryptUtils.decrypt(new byte[0], 252);
    }

    public static byte[] generateKey() {
        // Each call draws a new random key and returns its encoded bytes.
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, Base64DecryptUtils.decrypt(new byte[0], 131));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[0], 184));
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 135),
                    HexDecryptUtils.decrypt(new byte[0], 118), e);
            // The second log line records the input and key lengths, which helps spot a key of the
            // wrong size.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 255),
                    HexDecryptUtils.decrypt(new byte[0], 184) + bArr.length +
                            HexDecryptUtils.decrypt(new byte[0], 73) + bArr2.length);
            return null;
        }
    }

    // Parses a hex string into bytes, two characters per byte.
    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        // An odd-length string drops its last character: "abc" gives a 1-byte array, and only "ab"
        // is parsed, yielding 0xAB.
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each byte is the high digit times 16 plus the low digit, so "7f" gives 7*16+15 =
            // 127. A non-hex character makes parseInt throw NumberFormatException.
            bArr[i] =
                    (byte) ((Integer.parseInt(str.substring(i * 2, (i * 2) + 1), 16) * 16) +
                            Integer.parseInt(str.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return bArr;
    }

    public static String decryptBase64(String str, String str2) {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, the same flags encryptToBase64 writes with.
        // Malformed input makes Base64.decode throw before the cipher's try block is reached.
        byte[] bArr = decryptWithStringKey(Base64.decode(str, 10), str2);
        // The plaintext bytes are turned into text with the platform default charset.
        return bArr == null ? null : new String(bArr);
    }

    private static byte[] encryptBytes(String str, String str2) {
        // The key is the raw default-charset bytes of str2, so the key's byte length, not its
        // character count, decides whether the cipher accepts it.
        return encrypt(str.getBytes(), str2.getBytes());
    }

    public static byte[] encrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, HexDecryptUtils.decrypt(new byte[0], 118));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[0], 137));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(Base64DecryptUtils.decrypt(new byte[0], 231)),
                    Base64DecryptUtils.decrypt(new byte[0], 195), e);
            return null;
        }
    }

    private static byte[] decryptWithStringKey(byte[] bArr, String str) {
        try {
            // A null key string yields null bytes. SecretKeySpec then rejects them inside the try,
            // so the method returns null instead of throwing.
            byte[] keyBytes = toBytes(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[0], 233));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[0], 181));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[0], 153)),
                    Base64DecryptUtils.decrypt(new byte[0], 252), e);
            return null;
        }
    }

    private static byte[] toBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    public static String decryptHex(String str, String str2) {
        // hexToBytes runs outside the try in decryptWithStringKey, so a bad hex digit propagates
        // to the caller. A null or empty string becomes null bytes and ends as a null result.
        byte[] bArr = decryptWithStringKey(hexToBytes(str), str2);
        return bArr == null ? null : new String(bArr);
    }

    public static String encryptToBase64(String str, String str2) {
        byte[] bArr = encryptBytes(str, str2);
        // Flag 10 (URL_SAFE | NO_WRAP) matches the flags decryptBase64 decodes with.
        return bArr == null ? null : Base64.encodeToString(bArr, 10);
    }

    public static String encryptToHex(String str, String str2) {
        byte[] bArr = encryptBytes(str, str2);
        // Produces lower-case hex, two characters per cipher byte; hexToBytes parses either case.
        return bArr == null ? null : DigestUtil.encodeHex(bArr, true);
    }

    // Sorts the characters of the input joined with defaultText, then hashes the result.
    public static String sortedHash(String str) {
        try {
            // Appends KeyStoreCipher.defaultText, which that class fixes once at class load.
            char[] charArray = (str + KeyStoreCipher.defaultText).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    // The two characters swap whenever the char at i is smaller than the one at
                    // i2. For example, "ba" becomes "ab" when i=1, i2=0 moves 'a' ahead of 'b'.
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
                    }
                }
            }
            // An empty combined string yields "" from digestHexOrEmpty without any hashing.
            return DigestUtil.digestHexOrEmpty(new String(charArray));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[0], 164),
                    "" + HexDecryptUtils.decrypt(new byte[0], 9));
            return "";
        }
    }
}
