/*
 * Interface of callbacks for application and activity lifecycle events, plus event reporting.
 * reportEvent takes a context, an event name and a map of string properties.
 */
package app.dialog.common.util.stats.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** Statistics service (implemented by app.dialog.core.LayoutKeyGuard). */
public interface HttpResponse {
    void onApplicationCreate(Application application);

    void ensureInstance();

    void attachBaseContext(Application application, Context base);

    void init(Context context);

    void reportEvent(Context context, String name, HashMap<String, String> properties);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
