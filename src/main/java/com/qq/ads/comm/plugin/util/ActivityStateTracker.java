/*
 * Tracks Android activity lifecycle callbacks by recording, per task, a map from each activity's
 * hash code to a numeric state: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
 * during a configuration change. The per-task maps are LinkedHashMaps held in a SparseArray keyed
 * by task id. Putting an existing key updates its value but keeps its original position, so the
 * "last" entry is the activity most recently added, not the latest state change. The shared
 * instance from getInstance also keeps foregroundActivityHash, which onActivityCreated sets and
 * onActivityDestroyed clears.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile ActivityStateTracker instance;
    /**
     * Outer key is the task id; the inner map holds activity hashCode to state code, in
     * first-insertion order.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityMaps = new SparseArray();
    /**
     * 0 means no value; otherwise the hash of an activity created right after the task's last
     * recorded activity had stopped.
     */
    public int foregroundActivityHash;

    public ActivityStateTracker() {
    }

    /**
     * Creates and stores an empty map on first access, so callers never get null; even
     * onActivityDestroyed can leave an empty map behind for a task.
     */
    private LinkedHashMap<Integer, Integer> getTaskActivityMap(Activity activity) {
        LinkedHashMap map = (LinkedHashMap)this.taskActivityMaps.get(activity.getTaskId());
        if (map == null) {
            map = new LinkedHashMap();
            this.taskActivityMaps.put(activity.getTaskId(), map);
        }

        return map;
    }

    private void recordState(Activity activity, int state) {
        LinkedHashMap map = this.getTaskActivityMap(activity);
        // A repeated put for the same activity overwrites the state without moving the entry to
        // the end.
        map.put(activity.hashCode(), state);
    }

    private void logEvent(Activity activity, String event) {
    }

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized(ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }

        return instance;
    }

    // Returns the most recently recorded entry of the activity's task
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Object lastEntry = null;
        // Walks every entry and keeps the final one, which is the entry inserted most recently; an
        // empty map yields null.
        Iterator iterator = this.getTaskActivityMap(activity).entrySet().iterator();

        while(iterator.hasNext()) {
            lastEntry = (Map.Entry)iterator.next();
        }

        return (Map.Entry)lastEntry;
    }

    public int getForegroundActivityHash() {
        return this.foregroundActivityHash;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry lastEntry = this.getLastState(activity);
        if (lastEntry != null) {
            // State 6 marks an instance destroyed for a configuration change; its stale entry is
            // dropped before the recreated activity is recorded under its own hash.
            if ((Integer)lastEntry.getValue() == 6) {
                this.getTaskActivityMap(activity).remove(lastEntry.getKey());
            } else if ((Integer)lastEntry.getValue() == 5) {
                this.foregroundActivityHash = activity.hashCode();
            }
        }

        this.logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 124));
        this.recordState(activity, 1);
    }

    public void onActivityStarted(Activity activity) {
        this.logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 239));
        this.recordState(activity, 2);
    }

    public void onActivityResumed(Activity activity) {
        this.logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 218));
        this.recordState(activity, 3);
    }

    public void onActivityPaused(Activity activity) {
        this.logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 184));
        this.recordState(activity, 4);
    }

    public void onActivityStopped(Activity activity) {
        this.logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 200));
        this.recordState(activity, 5);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy keeps the entry, marked 6, for the next onActivityCreated
        // in the task to clean up; any other destroy removes it at once.
        if (activity.isChangingConfigurations()) {
            this.recordState(activity, 6);
        } else {
            this.getTaskActivityMap(activity).remove(activity.hashCode());
        }

        // Clears the foreground hash only when the destroyed activity is the one recorded.
        if (activity.hashCode() == this.foregroundActivityHash) {
            this.foregroundActivityHash = 0;
        }

        this.logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 112));
    }
}
