package app.ads.sdk.lib.core.util;

/** The SDK's debug switch. */
public class ConfigCache {
    public static volatile boolean debug;

    public static void configPath(boolean on) {
        debug = on;
    }
}
