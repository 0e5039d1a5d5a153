package adsdk.core.base.common.internal.util;

/**
 * How long after a download starts an install still counts for that ad.
 */
public class ActivityContextHolder {
    public static final long MAX_AGE_MILLIS = 24L * 60 * 60 * 1000;
}
