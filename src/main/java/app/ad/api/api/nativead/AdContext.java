package app.ad.api.api.nativead;

import android.app.Application;

import app.sdk.core.core.lib.ActivityContextHolder;

/** The Application the ad code runs in, as the start-up holder keeps it. */
public class AdContext {
    private static final AdContext INSTANCE = new AdContext();

    public static AdContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityContextHolder.getInstance().application;
    }
}
