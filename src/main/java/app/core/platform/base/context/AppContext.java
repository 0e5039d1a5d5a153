package app.core.platform.base.context;

import android.content.Context;

/** Holds the application context for the platform module; the Application sets it at start. */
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
        return context;
    }
}
