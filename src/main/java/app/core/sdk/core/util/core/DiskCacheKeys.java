package app.core.sdk.core.util.core;

/** Holds the current logging settings; none until one is set, so logging starts off. */
public class DiskCacheKeys {
    private static final DiskCacheKeys instance = new DiskCacheKeys();
    private volatile FastBlur config;

    public static DiskCacheKeys getInstance() {
        return instance;
    }

    public FastBlur getConfig() {
        return config;
    }

    public void setConfig(FastBlur config) {
        this.config = config;
    }
}
