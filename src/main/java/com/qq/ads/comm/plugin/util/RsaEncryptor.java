/*
 * Turns a string into Base64 text of RSA ciphertext. encryptToBase64 gets the string's bytes and
 * hands them to encryptWithPublicKey with a built-in key string. That method splits the bytes into
 * blocks, encrypts each block separately and joins the outputs.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts a string with a built-in RSA public key. Chunked RSA is used
 * when the input exceeds a single block size.
 */
public class RsaEncryptor {

    /**
     * Public entry — encrypt the provided string with the built-in RSA public key.
     * Returns the Base64-encoded ciphertext (empty on failure).
     */
    public static String encryptToBase64(String plainText) {
        // Uses the platform default charset, and a null plainText throws here, outside the try
        // block.
        byte[] plainBytes = plainText.getBytes();
        // Stays empty if encryption throws, so a failure yields an empty Base64 string rather than
        // an exception.
        byte[] ciphertext = new byte[0];
        try {
            String keyPrefKey = HexDecryptUtils.decrypt(new byte[]{}, 82);
            // The decrypted string is passed as the Base64 public key itself.
            ciphertext = RsaEncryptor.encryptWithPublicKey(plainBytes, keyPrefKey);
        } catch (Exception e) {
            String logTag = HexDecryptUtils.decrypt(new byte[]{}, 72);
            PluginLogger.log(logTag + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
    }

    /**
     * Encrypt plain bytes with a Base64-wrapped X509 RSA public key,
     * in chunks of at most 245 bytes.
     */
    public static byte[] encryptWithPublicKey(
            byte[] plainBytes,
            String publicKeyBase64
    ) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        byte[] decoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 77));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int totalLen = plainBytes.length;
        final int chunkSize = 245;
        int processed = 0;
        int chunkIndex = 0;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        // For 500 bytes the blocks are 245, 245 and 10 bytes, and processed goes 245, 490, 735,
        // which ends the loop. Empty input skips the loop and returns an empty array.
        while (totalLen - processed > 0) {
            byte[] chunk;
            int remaining = totalLen - processed;
            if (remaining > chunkSize) {
                // Each doFinal encrypts one block on its own, and the ciphertext blocks are simply
                // concatenated.
                chunk = cipher.doFinal(plainBytes, processed, chunkSize);
            } else {
                chunk = cipher.doFinal(plainBytes, processed, remaining);
            }
            // Computed from the block count rather than added, so it jumps past the end after the
            // last short block.
            processed = chunkSize * ++chunkIndex;
            buffer.write(chunk, 0, chunk.length);
        }

        byte[] result = buffer.toByteArray();
        buffer.close();
        return result;
    }
}
