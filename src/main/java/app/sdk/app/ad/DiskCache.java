package app.sdk.app.ad;

import android.app.Application;

import app.sdk.core.core.lib.ActivityContextHolder;

/** Hands the payment code the running Application (set at start-up). */
public class DiskCache {
    private static final DiskCache INSTANCE = new DiskCache();

    public static DiskCache onNewIntent() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityContextHolder.getInstance().application;
    }
}
