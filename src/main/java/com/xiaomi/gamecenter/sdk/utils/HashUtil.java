package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.onetrack.crypto.DigestUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 digests as lower-case hex.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String digest(String text) {
        return text == null ? null : hex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(String algorithm, byte[] data) {
        try {
            return DigestUtil.encodeHex(MessageDigest.getInstance(algorithm).digest(data), true);
        } catch (Exception e) {
            return null;
        }
    }
}
