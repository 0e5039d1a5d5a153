/* Stand-in for the anti-addiction SDK: keeps the app context, the current Activity and the user it watches. */
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.lang.ref.WeakReference;

public final class MiAntiSDK {
    private static Context context;
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static volatile UserInfo userInfo;
    public static volatile String startedPackage;

    private MiAntiSDK() {
    }

    public static void init(Application app) {
        context = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                setActivity(a);
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (getCurrentActivity() == a) setActivity(null);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void start(String packageName) {
        startedPackage = packageName;
    }
}
