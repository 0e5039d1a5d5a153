/*
 * A lazily created singleton that forwards application and activity lifecycle calls into the
 * dialog module's ActivityContextHolder, and on application create into the SDK core's holder as
 * well. The top activity is replaced on each create and resume. It is cleared on pause only when
 * the pausing activity is that top one and is finishing.
 */
package app.dialog.ui;

import android.app.Activity;
import android.app.Application;

import app.dialog.common.base.lifecycle.ActivityContextHolder;

/**
 * The dialog module's lifecycle: keeps the application context and the activity on top for the
 * dialogs (the exit dialog shows over the top activity).
 */
public class LifecycleManager {
    private static volatile LifecycleManager instance;
    public boolean inited;

    public static LifecycleManager getInstance() {
        // Double-checked locking. The volatile field ensures other threads see only a fully
        // constructed instance.
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        inited = true;
    }

    public void applicationAttachBaseContext(Application application) {
        ActivityContextHolder.getInstance().setContext(application);
    }

    public void applicationOnCreate(Application application) {
        ActivityContextHolder.getInstance().setContext(application);
        app.core.sdk.internal.context.ActivityContextHolder.getInstance().setContext(application);
    }

    public void activityOnCreate(Activity activity) {
        ActivityContextHolder.getInstance().setTopActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        ActivityContextHolder.getInstance().setTopActivity(activity);
    }

    public void activityOnPause(Activity activity) {
        // An identity check: a pause from an activity no longer on top, or from one that is only
        // moving to the background, leaves the reference as it is.
        if (ActivityContextHolder.getInstance().getTopActivity() == activity && activity.isFinishing()) {
            ActivityContextHolder.getInstance().setTopActivity(null);
        }
    }
}
