package app.core.platform.base.context;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the platform module; resolves the running Application when none was set. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private volatile Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
