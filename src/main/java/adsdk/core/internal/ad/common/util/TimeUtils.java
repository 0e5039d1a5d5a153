package adsdk.core.internal.ad.common.util;

public final class TimeUtils {
    // the impression window in ms: a view must stay half visible for half of it, polled every tenth
    public static int impressionWindowMs = 2000;

    public static boolean hasElapsed(long start, int millis) {
        return System.currentTimeMillis() - start >= millis;
    }
}
