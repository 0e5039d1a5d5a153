package app.sdk.ads.core.internal.common;

public class Constants {
    /** Attempts one download thread makes before it gives up. */
    public static final int RETRY_COUNT_PER_THREAD = 1;
}
