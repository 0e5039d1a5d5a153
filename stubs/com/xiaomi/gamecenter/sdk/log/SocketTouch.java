/* Stand-in for the game-service SDK's id encoder: the SHA-1 hex of the text. */
package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.onetrack.crypto.DigestUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SocketTouch {
    private SocketTouch() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return DigestUtil.encodeHex(digest, true);
        } catch (Exception e) {
            return "";
        }
    }
}
