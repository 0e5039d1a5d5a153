package app.sdk.lib.core.ads.style;

/** Reads a style value written as a decimal number; an empty or malformed value counts as 0. */
public class ValueParser {
    public static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
