/*
 * Temporarily pins an activity to the side it is showing now and later puts back the orientation
 * it had requested before. saveAndRotate locks the activity only when its requested orientation
 * lets the system rotate freely, and it keeps the old value in savedOrientations.
 * restoreAllOrientations reapplies every kept value and empties the map. rotateActivity and
 * restoreOrientation wrap these two calls and log an IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 管理手动旋转横竖屏的工具类
 */
public class ActivityOrientationLocker {
    /**
     * Weak keys let a destroyed activity be collected without being restored, and its entry then
     * drops out of the map.
     */
    public Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

    /**
     * Requested orientations that leave rotation to the system. Any other value, including one
     * this class set itself, is treated as already fixed and left alone.
     */
    public final static Set<Integer> allowedOrientations;

    static {
        Set<Integer> set;
        // SCREEN_ORIENTATION_FULL_USER exists only from API 18, so older devices get the
        // four-value set.
        if (Build.VERSION.SDK_INT >= 18) {
            set = new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER));
        } else {
            set = new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        }

        allowedOrientations = Collections.unmodifiableSet(set);
    }

    /**
     * 高于八（Froyo 2.2 ）的机器有相应的API
     */
    private boolean isAboveApi8() {
        return Build.VERSION.SDK_INT > 8;
    }

    public ActivityOrientationLocker() {

    }

    public void rotateActivity(Activity activity) {
        try {
            saveAndRotate(activity);
        } catch (IllegalStateException e) {
            PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), e);
        }
    }

    public void restoreOrientation() {
        try {
            restoreAllOrientations();
        } catch (IllegalStateException e) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 124), e);
        }
    }

    public void saveAndRotate(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        // A second call on the same activity finds the fixed orientation from the first call,
        // which is not in the set, so the first saved value is kept.
        if (allowedOrientations.contains(orientation)) {
            int originalConfigurationOrientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 166) +
                    (originalConfigurationOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                            HexDecryptUtils.decrypt(new byte[]{-126, -29, -115, -23, -102, -7, -104, -24, -115}, 238) :
                            Base64DecryptUtils.decrypt(new byte[]{115, 78, 71, 108, 49, 119, 61, 61, 10}, 192)) +
                    HexDecryptUtils.decrypt(new byte[]{}, 12) + rotation, new Object[]{});
            // Example: a landscape configuration with ROTATION_270 locks to reverse landscape, and
            // with ROTATION_90 it locks to plain landscape. The reverse values 8 and 9 are
            // requested only when isAboveApi8 holds.
            if (originalConfigurationOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isAboveApi8() && (rotation == Surface.ROTATION_180
                        || rotation == Surface.ROTATION_270)) {// 反横屏
                    activity.setRequestedOrientation(8);
                } else {// 横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (isAboveApi8() && (rotation == Surface.ROTATION_180
                        || rotation == Surface.ROTATION_90)) {// 反竖屏
                    activity.setRequestedOrientation(9);
                } else {// 竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }

            savedOrientations.put(activity, orientation);
        }
    }

    public void restoreAllOrientations() {
        // The field is public and not final, so it can be null here.
        if (savedOrientations == null) {
            PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            return;// 这里防止savedOrientations的NPE，
        } else if (savedOrientations.size() > 1) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 65));
        }
        // Collected activities have already left the weak map, so only live activities are
        // restored.
        for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }
        // Emptying the map makes a second restore do nothing until saveAndRotate records again.
        savedOrientations.clear();
    }
}
