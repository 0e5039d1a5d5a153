package app.sdk.core.core.lib;

/**
 * The start-up stage reached: 0 after attachBaseContext, 1 after onCreate (main process).
 */
public class CacheConfig {
    public static int stage = -1;

    public static void setStage(int stage) {
        CacheConfig.stage = stage;
    }
}
