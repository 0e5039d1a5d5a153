/*
 * Makes a new random UUID string, in its hyphenated 36-character form, on each call.
 */
package com.qq.ads.comm.plugin.util;

import java.util.UUID;

public class IdGenerator {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
