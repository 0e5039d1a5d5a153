package adsdk.core.base.common.internal.utils.support;

/**
 * The ad SDK's switches, shared with its sub-modules.
 */
public final class SdkFlags {
    public static volatile boolean maxRetries;
    public static volatile boolean debug;

    public static void setMaxRetries(boolean on) {
        maxRetries = on;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }
}
