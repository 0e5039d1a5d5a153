/*
 * Null-tolerant string helpers: isEmpty treats null and "" alike, and nullToEmpty maps null to "".
 */
package adsdk.core.base.common.internal.utils;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String input) {
        return input == null ? "" : input;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }
}
