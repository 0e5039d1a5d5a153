/*
 * True only for a non-null string of at least one character.
 */
package sdk.ads.core.common.base.utils;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
