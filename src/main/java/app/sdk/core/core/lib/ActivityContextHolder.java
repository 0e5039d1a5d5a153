/*
 * Singleton whose public fields are written by its lifecycle methods and read directly by holders
 * such as AppContextHolder, FileUtils and AdSettings. Each lifecycle method stores its argument
 * first, then forwards to every registered service in registration order. The copy-on-write list
 * lets a service register during a dispatch without a ConcurrentModificationException, but the
 * newcomer is not reached in that same pass. A service registered after a step misses it, because
 * nothing replays earlier steps.
 */
package app.sdk.core.core.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.base.nativead.service.lifecycle.AppLifecycleService;

/**
 * Holds the Application, the ad configuration and the current Activity for the ad start-up, and hands each
 * lifecycle step on to the lifecycle services registered with it.
 */
public class ActivityContextHolder {
    private static final ActivityContextHolder INSTANCE = new ActivityContextHolder();

    public final List<AppLifecycleService> services = new CopyOnWriteArrayList<>();
    public Application application;
    public JSONObject adConfig;
    public Activity activity;
    public boolean loading;

    public static ActivityContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * contains uses equals, so a duplicate is ignored and ensureManager runs once per distinct
     * service.
     */
    public void register(AppLifecycleService service) {
        if (!services.contains(service)) {
            services.add(service);
            service.ensureManager();
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        for (AppLifecycleService service : services) {
            service.attachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        for (AppLifecycleService service : services) {
            service.onApplicationCreate(application);
        }
    }

    public void setAdConfig(JSONObject adConfig) {
        this.adConfig = adConfig;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void init() {
        // Prefers the current Activity over the Application as the context for initSdk; both are
        // null if no step has stored them yet.
        Context context = activity != null ? activity : application;
        for (AppLifecycleService service : services) {
            service.initSdk(context);
        }
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        for (AppLifecycleService service : services) {
            service.onActivityCreated(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (AppLifecycleService service : services) {
            service.onActivityResumed(activity);
        }
    }

    /**
     * Pause leaves the activity field unchanged, so it still points at the paused Activity.
     */
    public void activityOnPause(Activity activity) {
        for (AppLifecycleService service : services) {
            service.onActivityPaused(activity);
        }
    }
}
