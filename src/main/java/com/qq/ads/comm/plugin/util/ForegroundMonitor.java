/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks on the
 * Application passed to attach, and notifies registered listeners on each switch. The last started
 * or resumed activity is recorded by hash code. A stop of that same activity marks the app as
 * background, and a start or resume while nothing is recorded marks it as foreground. The listener
 * list is only touched inside runnables posted to Sdk.getBindAd(), so adds, removes and
 * notifications run in posting order on that handler. A listener that returns true from a callback
 * is dropped right after that callback.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import adsdk.core.base.common.internal.utils.Sdk;

public class ForegroundMonitor {

    /**
     * Holder builds the shared instance when it is first loaded, but the public constructor still
     * allows separate instances.
     */
    public static class Holder {
        public static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }


    public ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return Holder.getInstance();
    }

    /**
     * Set by attach, and used only by isForeground to ask the device while the state is still
     * unknown.
     */
    public Context context;

    public final List<Listener> listeners = new ArrayList<Listener>();

    // Hash code of the currently visible activity, 0 when none is visible.
    public int activityCount;

    /**
     * Declared volatile so that a write from a lifecycle callback is seen by a later isForeground
     * call on another thread.
     */
    public volatile int state = State.UNKNOWN;

    public interface Listener {
        public boolean onForeground();

        public boolean onBackground();
    }

    public interface TimedListener extends Listener {

        public void onTimeout();
    }

    public static class State {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    /**
     * Callbacks are registered only for an Application. Any other context is stored for
     * isForeground, but lifecycle changes are then never observed.
     */
    public void attach(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(
                    this.lifecycleCallbacks);
        }
    }

    /**
     * The add runs later on the handler, so the listener is not yet in the list when this method
     * returns. Adding the same listener twice keeps one entry.
     */
    public void addListener(final Listener listener) {
        if (listener != null) {
            Sdk.getBindAd().post(new Runnable() {

                @Override
                public void run() {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    /**
     * Returns false and registers nothing when the app is not in the foreground. Otherwise it adds
     * the listener and, after a delay read from the URL resolver config (2000 ms by default),
     * removes it and calls onTimeout. The timeout fires even if the listener already dropped
     * itself by returning true.
     */
    public boolean addTimedListener(final TimedListener listener) {
        if (!isForeground()) {
            return false;
        }
        addListener(listener);
        long timeout = PluginEnvironment.getInstance().getUrlResolver().getInt(HexDecryptUtils.decrypt(new byte[]{}, 85), 2000);

        Sdk.getBindAd().postDelayed(new Runnable() {

            @Override
            public void run() {
                removeListener(listener);
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }, timeout);
        return true;
    }

    public void removeListener(final Listener listener) {
        if (listener != null) {
            Sdk.getBindAd().post(new Runnable() {

                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    /**
     * Before any lifecycle event has set the state, this asks DeviceInfoUtil once and stores the
     * answer. After that, only the callbacks change state.
     */
    public boolean isForeground() {
        if (state == State.UNKNOWN) {
            state = DeviceInfoUtil.isAppInForeground(context) ? State.FOREGROUND : State.BACKGROUND;
        }

        return state == State.FOREGROUND;
    }

    private void notifyForeground() {
        // The state changes at once, but listeners learn of it only when the posted runnable runs
        // on the handler.
        state = State.FOREGROUND;

        Sdk.getBindAd().post(new Runnable() {

            @Override
            public void run() {
                // Removing through the iterator lets listeners that returned true be dropped
                // during the loop without a ConcurrentModificationException.
                Iterator<Listener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Listener listener = iterator.next();
                    if (listener.onForeground()) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    private void notifyBackground() {
        state = State.BACKGROUND;

        Sdk.getBindAd().post(new Runnable() {

            @Override
            public void run() {
                Iterator<Listener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Listener listener = iterator.next();
                    if (listener.onBackground()) {
                        iterator.remove();
                    }
                }
            }
        });
    }


    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity argActivity) {
            // Only a stop of the recorded activity counts. For example, A starts (recorded A),
            // then B starts (recorded B, no notify because the old value was nonzero), then A
            // stops: A does not match B, so the app stays in the foreground.
            if (argActivity != null && argActivity.hashCode() == activityCount) {
                activityCount = 0;

                notifyBackground();
            }
        }

        @Override
        public void onActivityStarted(Activity argActivity) {
            int oldActivityCount = activityCount;
            // A null activity keeps the old value. So a null start from 0 still notifies
            // foreground but leaves the record at 0, and the next start or resume notifies again.
            activityCount = argActivity != null ? argActivity.hashCode() : oldActivityCount;

            if (oldActivityCount == 0) {
                notifyForeground();
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity argActivity) {
            int oldActivityCount = activityCount;

            if (argActivity != null) {
                activityCount = argActivity.hashCode();
            }

            // A resume that follows the start of the same activity sees a nonzero value and does
            // not notify a second time.
            if (oldActivityCount == 0) {
                notifyForeground();
            }

        }

        @Override
        public void onActivityPaused(Activity argActivity) {
            // Records the pausing activity only when nothing is recorded, so that its later stop
            // can still switch the state to background.
            if (activityCount == 0 && null != argActivity) {
                activityCount = argActivity.hashCode();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity argActivity,
                                      Bundle savedInstanceState) {
        }
    };
}
