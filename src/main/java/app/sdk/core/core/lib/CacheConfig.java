package app.sdk.core.core.lib;

/**
 * The start-up stage reached: 0 after attachBaseContext, 1 after onCreate (main process).
 */
public class CacheConfig {
    public static int flag = -1;

    public static void setFlag(int stage) {
        flag = stage;
    }
}
