package app.ad.base.nativead.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module's share of the app's lifecycle, called by the Application and its activity callbacks.
 */
public interface AppLifecycleService {
    void onApplicationCreate(Application application);

    void attachBaseContext(Application application, Context base);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void initSdk(Context context);

    void ensureManager();
}
