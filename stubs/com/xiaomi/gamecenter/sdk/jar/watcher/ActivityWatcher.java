/*
 * Stand-in for the game-service SDK's Activity watcher: register() turns the app's Activity lifecycle into its calls,
 * and on each resume has the notice loader show the notices that came while no screen was in front.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.notice.NoticeManager;

public interface ActivityWatcher {
    void onActivityForeground(Activity activity);

    void onAppExit();

    void onActivityBackground(Activity activity);

    void onPageChanged(String page);

    void onPageLeft(String page);

    static void register(Application app, ActivityWatcher watcher) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int alive;

            public void onActivityCreated(Activity a, Bundle b) {
                alive++;
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                watcher.onActivityForeground(a);
                NoticeManager.getInstance().showPending();
                watcher.onPageChanged(a.getLocalClassName());
            }

            public void onActivityPaused(Activity a) {
                watcher.onPageLeft(a.getLocalClassName());
                watcher.onActivityBackground(a);
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (--alive == 0) watcher.onAppExit();
            }
        });
    }
}
