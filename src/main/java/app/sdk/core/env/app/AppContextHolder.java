/*
 * Read-only view onto ActivityContextHolder: each getter reads the holder's fields at call time,
 * so results follow later lifecycle updates. getContext prefers the current Activity and falls
 * back to the Application, which may itself be null before start-up.
 */
package app.sdk.core.env.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.core.core.lib.ActivityContextHolder;

/** The Application and current Activity as the start-up holder keeps them. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityContextHolder.getInstance().application;
    }

    public Activity getCurrentActivity() {
        return ActivityContextHolder.getInstance().activity;
    }

    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getApplication();
    }
}
