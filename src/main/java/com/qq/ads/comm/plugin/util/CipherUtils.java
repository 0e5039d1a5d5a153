/*
 * Declares cipher constants and two checked exception types. Every operation method forwards to
 * gdtadv.getobjresult with its own numeric selector and a second argument of 1, then casts the
 * returned Object to the declared type. Methods that take input pass it wrapped in a one-element
 * Object array. encryptCipher and decryptCipher are public static fields that are not assigned in
 * this file.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

public class CipherUtils {
    /**
     * TRANSFORMATION and KEY_BYTES are computed once at class load from stored strings; a
     * malformed Base64 string would make Base64.decode throw during class initialization.
     */
    public static final String TRANSFORMATION = String.format(
            HexDecryptUtils.decrypt(new byte[]{}, 185));
    public static final byte[] KEY_BYTES =
            Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64.DEFAULT);
    public static final byte[] MAGIC_BYTES = new byte[] {
            91,
            -62
    };
    /**
     * Mutable static state shared by every caller of this class.
     */
    public static Cipher encryptCipher, decryptCipher;

    public static Cipher createEncryptCipher() throws CipherException {
        // If getobjresult returns an object of another type, the cast throws ClassCastException.
        return (Cipher) gdtadv.getobjresult(225, 1);
    }

    public static byte[] encrypt(byte[] b) throws CipherException {
        return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{b});
    }

    @SuppressLint("TrulyRandom")
    public static Cipher createDecryptCipher() throws CipherException {
        return (Cipher) gdtadv.getobjresult(227, 1);
    }

    public static byte[] decrypt(byte[] encodeMsg) throws CipherException {
        return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{encodeMsg});
    }

    public static byte[] generateKey() {
        return (byte[]) gdtadv.getobjresult(229, 1);
    }

    /**
     * The payload methods declare DecryptException, while encrypt and decrypt declare
     * CipherException; callers must handle each one separately.
     */
    public static byte[] encryptPayload(byte[] data) throws DecryptException {
        return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{data});
    }

    @TargetApi(9)
    public static byte[] decryptPayload(byte[] data) throws DecryptException {
        return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{data});
    }

    public static byte[] hashData(byte[] data) {
        return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{data});
    }

    public static byte[] decodeData(byte[] res) {
        return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{res});
    }

    /**
     * Checked exception carrying a message and a cause.
     */
    public static class CipherException extends Exception {
        public CipherException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Separate checked type, so payload failures can be caught apart from CipherException.
     */
    public static class DecryptException extends Exception {

        public DecryptException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }
}
