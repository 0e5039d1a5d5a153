/*
 * Encrypts byte arrays with an RSA public key, either the built-in key string parsed by
 * decodePublicKey or caller-supplied X.509 key bytes parsed by toPublicKey. Both encrypt methods
 * catch every exception, log it and return null instead of throwing. ConfigManager uses encrypt to
 * wrap the AES key it sends to the server.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String defaultKey = null;

    private static final String rsaAlgorithm = null;
    private static final String keyAlgorithm = null;
    private static final String cipherTransform = null;
    private static final String keyFactoryAlgorithm = null;

    /**
     * The throws clause never takes effect because the body catches everything; callers must check
     * for a null result.
     */
    public static byte[] encrypt(byte[] content) throws Exception {
        try {
            RSAPublicKey publicKey = decodePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 111));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                    HexDecryptUtils.decrypt(new byte[]{}, 197));
            // 1 is Cipher.ENCRYPT_MODE. The public key can only encrypt, so the matching private
            // key is needed to read the output.
            cipher.init(1, publicKey);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 153)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 173), e);
            return null;
        }
    }

    /**
     * The bytes must be an X.509 SubjectPublicKeyInfo; a key of another type fails the
     * RSAPublicKey cast and throws.
     */
    private static RSAPublicKey toPublicKey(byte[] key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 248));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * Unlike encrypt, this names no provider for the cipher, so the platform default is used.
     */
    public static byte[] encryptWithKey(byte[] publicKey, byte[] data) {
        try {
            RSAPublicKey rsaKey = toPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 102));

            cipher.init(1, rsaKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 124),
                    Base64DecryptUtils.decrypt(new byte[]{}, 174), e);
            return null;
        }
    }

    /**
     * The string is turned into bytes with Codec.decode before X.509 parsing, so it must be in
     * that codec's format.
     */
    private static RSAPublicKey decodePublicKey(String publicKey) throws Exception {
        // API 28+ uses the default provider, older versions name the provider explicitly
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= 28
                ? KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 47))
                : KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                HexDecryptUtils.decrypt(new byte[]{}, 67));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Codec.decode(publicKey));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
