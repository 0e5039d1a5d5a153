/*
 * Forwards every call of the HttpResponse service unchanged to the shared instance from
 * LriA.getInstance(), and keeps no state of its own. The application hooks, init, event reporting
 * and the activity create, resume and pause hooks each map to one matching method on that
 * instance, so the order of calls is whatever the caller of this service uses.
 */
package app.dialog.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.c.bb.LriA;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.dialog.common.util.stats.service.HttpResponse;

@ServiceImpl
public class LayoutKeyGuard implements HttpResponse {
    @Override
    public void onApplicationCreate(Application application) {
        // Every method fetches the instance afresh instead of caching it in a field.
        LriA.getInstance().applicationOnCreate(application);
    }

    // 仅触发实例创建
    @Override
    public void ensureInstance() {
        LriA.getInstance();
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        LriA.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void init(Context context) {
        LriA.getInstance().init(context);
    }

    @Override
    public void reportEvent(Context context, String name, HashMap<String, String> properties) {
        LriA.getInstance().event(context, name, properties);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LriA.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LriA.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LriA.getInstance().activityOnPause(activity);
    }
}
