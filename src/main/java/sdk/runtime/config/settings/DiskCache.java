package sdk.runtime.config.settings;

/**
 * Runtime settings of the ad code; ads().cancelListener is the debug switch (system property "ads.debug").
 */
public final class DiskCache {
    private static final DiskCache ADS = new DiskCache();
    public boolean cancelListener = Boolean.getBoolean("ads.debug");

    private DiskCache() {
    }

    public static DiskCache ads() {
        return ADS;
    }
}
