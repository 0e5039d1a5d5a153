package app.ad.nativead.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.manager.BaseAdSdk;
import com.ads.mediation.MediationAdapter;

/**
 * The native-ad manager: holds the ad SDK adapters and hands them the app's lifecycle.
 */
public class AdManager3 {
    private static volatile AdManager3 instance;

    public final List<BaseAdSdk> adapters = new CopyOnWriteArrayList<>();
    public Activity activity;
    public boolean initialized;
    public boolean adaptersReady;
    /** The request the host watches for a load timeout; the adapters drop its ads when they are destroyed. */
    public AdCallback timeoutListener;

    public static AdManager3 getInstance() {
        if (instance == null) {
            synchronized (AdManager3.class) {
                if (instance == null) {
                    instance = new AdManager3();
                }
            }
        }
        return instance;
    }

    public AdManager3() {
        adapters.add(new MediationAdapter());
    }

    public AdCallback getTimeoutListener() {
        return timeoutListener;
    }

    /** Hands the host's ad request to every adapter; it is now the request whose load timeout is watched. */
    public void loadAD(AdCallback callback) {
        timeoutListener = callback;
        for (BaseAdSdk adapter : adapters) {
            adapter.loadAD(callback);
        }
    }

    public BaseAdSdk getAdapter(String name) {
        for (BaseAdSdk adapter : adapters) {
            if (adapter.getName().equals(name)) {
                return adapter;
            }
        }
        return null;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        for (BaseAdSdk adapter : adapters) {
            adapter.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseAdSdk adapter : adapters) {
            adapter.applicationOnCreate(application);
        }
    }

    /** Initialises every adapter with the current Activity, now or when the first one is created. */
    public void init() {
        initialized = true;
        initAdapters();
    }

    private void initAdapters() {
        if (adaptersReady || activity == null) {
            return;
        }
        adaptersReady = true;
        for (BaseAdSdk adapter : adapters) {
            adapter.init(activity);
        }
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        if (initialized) {
            initAdapters();
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (BaseAdSdk adapter : adapters) {
            adapter.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdSdk adapter : adapters) {
            adapter.onPause();
        }
    }

    public void activityOnStop(Activity activity) {
        if (this.activity == activity && activity.isFinishing()) {
            this.activity = null;
        }
    }
}
