package app.sdk.common.common.util;

import android.content.Context;

import app.sdk.core.core.lib.ActivityContextHolder;

/** The context to show UI in: the current Activity, else the Application. */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        ActivityContextHolder holder = ActivityContextHolder.getInstance();
        return holder.activity != null ? holder.activity : holder.application;
    }
}
