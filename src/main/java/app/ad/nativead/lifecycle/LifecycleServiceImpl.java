/*
 * Routes the application and activity lifecycle callbacks of AppLifecycleService to the AdManager3
 * singleton. Every method fetches the instance with getInstance() and forwards its arguments to
 * the matching manager method, so all ad lifecycle state lives in that manager. The calls run in
 * whatever order the host delivers the callbacks.
 */
package app.ad.nativead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.base.nativead.service.lifecycle.AppLifecycleService;
import app.ad.nativead.core.AdManager3;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleService {
    @Override
    public void onApplicationCreate(Application application) {
        AdManager3.getInstance().applicationOnCreate(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        AdManager3.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdManager3.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager3.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdManager3.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdManager3.getInstance().activityOnStop(activity);
    }

    @Override
    public void initSdk(Context context) {
        // The context argument is not forwarded; init() runs with no parameters on the same
        // singleton the other callbacks use.
        AdManager3.getInstance().init();
    }

    @Override
    public void ensureManager() {
        // Only makes sure the manager singleton exists
        AdManager3.getInstance();
    }
}
