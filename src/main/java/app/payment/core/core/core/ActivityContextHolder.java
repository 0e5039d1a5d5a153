package app.payment.core.core.core;

import android.content.Context;

import app.core.platform.base.context.AppContext;
import app.payment.core.support.util.Logger4;

/** Start-up module holder: binds the application context once, before the launcher reads or writes anything. */
public final class ActivityContextHolder {
    private static Context context;

    private ActivityContextHolder() {
    }

    public static synchronized void initialize() {
        if (context == null) {
            context = AppContext.getInstance().getContext();
            Logger4.log("Startup", "initialized with " + context);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            initialize();
        }
        return context;
    }
}
