/*
 * Checks a server response against an RSA-encrypted value, using one public key that is parsed
 * when the shared instance is created. verify decrypts its first argument with that key and
 * compares the text with the response. verifyEncoded does the same check against the response's
 * MD5 string.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaSignatureVerifier {
    public PublicKey publicKey;
    /**
     * Set once in the constructor, and false when key parsing threw anything.
     */
    public final boolean keyReady;

    public static final byte[] EMPTY_BYTES = {};

    public static RsaSignatureVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public RsaSignatureVerifier() {
        boolean keyReady = false;
        try {
            publicKey = parsePublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            keyReady = true;
        } catch (Throwable t) {
        }

        this.keyReady = keyReady;
    }

    public boolean verify(String publicKey, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        // With no usable key, every non-empty response is accepted.
        if (!keyReady) {
            return true;// 解析rsa密文出现问题，容灾处理
        }
        // The first argument is treated as Base64 ciphertext. A null result from decryptPayload
        // never equals a non-empty response, so the check then fails.
        String signature = decryptPayload(publicKey);
        boolean isVerify = response.equals(signature);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 5) + isVerify +
                HexDecryptUtils.decrypt(new byte[]{}, 138) + response + HexDecryptUtils.decrypt(new byte[]{}, 7) + signature);
        return isVerify;
    }

    public boolean verifyEncoded(String publicKey, String response) {
        // The expected value is the MD5 string of the response, not the response itself.
        return verify(publicKey, Md5Util.stringMd5(response));
    }

    private String decryptPayload(String payload) {
        if (publicKey != null) {
            byte[] decryptedPayload = Base64.decode(payload, Base64.DEFAULT);
            // Failures in cipher setup or decryption are logged and give null.
            try {
                Cipher rsa = Cipher.getInstance(new String(EMPTY_BYTES,
                        Base64DecryptUtils.decrypt(new byte[]{}, 218)));
                rsa.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] raw = rsa.doFinal(decryptedPayload);
                // trim strips surrounding whitespace from the decrypted text before the
                // comparison.
                return new String(raw, Base64DecryptUtils.decrypt(new byte[]{}, 36)).trim();
            } catch (Throwable t) {
                GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 205));
            }
        }

        return null;
    }

    private PublicKey parsePublicKey(String encodedPublicKey) throws Exception {
        try {
            // The key text is Base64 of an X.509 SubjectPublicKeyInfo encoding.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 174));
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException ex) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 202));
        } catch (InvalidKeySpecException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 84));
        } catch (NullPointerException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once.
     */
    public static final class InstanceHolder {

        public static final RsaSignatureVerifier INSTANCE = new RsaSignatureVerifier();
    }
}
