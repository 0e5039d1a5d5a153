/* Stand-in for the game-service SDK's id encoder: the SHA-1 hex of the text. */
package com.xiaomi.gamecenter.sdk.log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SocketTouch {
    private SocketTouch() {
    }

    public static String encode(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
