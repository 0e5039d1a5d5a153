/*
 * Turns digest bytes into hex text by handing them to a shared hex encoder; the true argument
 * selects lower-case letters.
 */
package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.onetrack.crypto.DigestUtil;

/**
 * Digests as lower-case hex text.
 */
public final class DigestUtils {
    private DigestUtils() {
    }

    public static String encode(byte[] digest) {
        return DigestUtil.encodeHex(digest, true);
    }
}
