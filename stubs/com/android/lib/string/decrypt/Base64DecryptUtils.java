/*
 * Stand-in for the string-hiding runtime that the obfuscated sources call.
 * It decodes nothing: the given bytes come back as text, undecoded, and the key is not used.
 */
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
