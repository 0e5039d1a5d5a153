package app.payment.core.core.core;

import android.content.Context;

import app.core.platform.base.context.AppContext;
import app.payment.core.support.util.Logger4;

/** Start-up module holder: the application context the launcher's records are kept under. */
public final class ActivityContextHolder {
    private static volatile boolean initialized;

    private ActivityContextHolder() {
    }

    public static void initialize() {
        if (!initialized) {
            initialized = true;
            Logger4.log("Startup", "initialized with " + getContext());
        }
    }

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
