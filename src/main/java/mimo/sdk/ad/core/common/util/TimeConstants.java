package mimo.sdk.ad.core.common.util;

public final class TimeConstants {
    public static final long ONE_SECOND = 1000L;
    /** how long a downloaded package is kept for the install popup: one day */
    public static final long DEFAULT_INSTALL_CACHE_TIME = 24L * 60 * 60 * ONE_SECOND;

    private TimeConstants() {
    }
}
