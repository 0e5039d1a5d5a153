/*
 * Keeps a weak reference to the most recently resumed Activity, so other code can reach the
 * current screen without keeping it alive; getTopActivity returns null once that Activity is
 * collected or destroyed.
 */
package adsdk.core.internal.impl.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed Activity of the app (registered by the SDK's AppRegistry).
 */
public class DiskCache implements Application.ActivityLifecycleCallbacks {
    private static final DiskCache INSTANCE = new DiskCache();
    private volatile WeakReference<Activity> top = new WeakReference<>(null);

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the reference. Pause does not clear it, so a paused Activity stays
        // on top until another one resumes.
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed Activity is the one held, so destroying an older Activity
        // keeps the newer one.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
