package sdk.core.core.core.core.utils;

/** Build-environment switches: which of the four environments the SDK talks to (all off: production). */
public final class SystemFlags {
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean logEnabled;

    private SystemFlags() {
    }
}
