/*
 * Forwards each AdEvent2 lifecycle callback to the shared LifecycleManager singleton, so every
 * call here works on one instance. Each method looks the singleton up on demand instead of holding
 * a field, and the manager decides what each event does.
 */
package app.dialog.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.dialog.lifecycle.service.hook.api.AdEvent2;

@ServiceImpl
public class LifecycleHookImpl implements AdEvent2 {
    @Override
    public void preload() {
        // Only makes sure the singleton is created
        LifecycleManager.getInstance();
    }

    @Override
    public void init2(Context context) {
        // The context argument is ignored; init is called on the singleton with no arguments.
        LifecycleManager.getInstance()
                .init();
    }

    @Override
    public void onApplicationCreated(Application application) {
        LifecycleManager.getInstance()
                .applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        LifecycleManager.getInstance()
                .activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleManager.getInstance()
                .activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleManager.getInstance()
                .activityOnResume(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        // Only the application is passed on; the base context argument is dropped.
        LifecycleManager.getInstance()
                .applicationAttachBaseContext(application);
    }
}
