package com.xiaomi.ad.common.util;

/**
 * String helpers of the ad code.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without surrounding blanks; "" for null. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }
}
