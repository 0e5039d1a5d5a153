package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * MD5 as lower-case hex.
 */
public final class MD5 {
    private MD5() {
    }

    public static String hashString(String text) {
        return text == null ? null : hashBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashBytes(byte[] data) {
        return HashUtil.hex("MD5", data);
    }
}
