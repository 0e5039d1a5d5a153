/*
 * Interface of hooks for application start, base-context attachment and activity create, pause and
 * resume, plus preload and an init2 that takes a Context.
 */
package app.dialog.lifecycle.service.hook.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Lifecycle service of the dialog module (implemented by app.dialog.ui.LifecycleHookImpl). */
public interface AdEvent2 {
    void preload();

    void init2(Context context);

    void onApplicationCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onApplicationAttachBaseContext(Application application, Context base);
}
