/*
 * One shared instance holds the application context and a weak reference to the top activity.
 * Holding the reference does not keep a finished activity from being garbage-collected.
 * getTopActivity returns null once the activity is collected or the reference is cleared.
 */
package app.dialog.common.base.lifecycle;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** Application context and the activity currently on top, as the dialog module's lifecycle sees them. */
public class ActivityContextHolder {
    private static final ActivityContextHolder instance = new ActivityContextHolder();
    private Context context;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static ActivityContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }
}
