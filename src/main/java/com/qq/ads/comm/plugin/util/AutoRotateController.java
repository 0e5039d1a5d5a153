/*
 * Rotates an activity to follow how the device is held, while a manual toggle overrides the sensor
 * until the device is turned to match it. The constructor builds an OrientationEventListener that
 * stays idle until setListening(true). Each reading is sorted into a portrait, landscape or
 * reverse landscape band, and when the band differs from currentOrientation the activity is
 * re-oriented and the callback is told. toggleOrientation flips between portrait and landscape and
 * raises holdOrientation, which makes the listener skip readings until one agrees with the toggle.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class AutoRotateController {

    /**
     * The reference is weak so the controller does not keep a finished activity alive. Each use
     * checks get() for null.
     */
    public WeakReference<Activity> activityRef;

    public boolean listening;// 是否开启自动监听
    public OrientationEventListener orientationListener;

    /**
     * Set to 1 on a sensor switch to portrait and to 0 on a switch to either landscape side. This
     * class never reads it.
     */
    public int previousOrientation;

    /**
     * 0 means portrait, 1 landscape and 2 reverse landscape, matching the orientation last
     * requested.
     */
    public int currentOrientation;

    /**
     * Raised by toggleOrientation. While it is true, sensor readings can only clear it and never
     * rotate the activity.
     */
    public boolean holdOrientation;

    public boolean portraitPending;

    public boolean landscapePending;

    public OrientationCallback callback;

    public interface OrientationCallback {
        public void onLandscape();

        public void onPortrait();

        public void onReverseLandscape();
    }

    /**
     * Once activityRef is cleared, later toggleOrientation calls only log.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * This relies on the listener the constructor always creates.
     */
    public void setListening(boolean listening) {
        this.listening = listening;
        if (listening) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * The listener gets the application context, so it does not hold the activity strongly.
     */
    public AutoRotateController(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        setOrientationListener(activity.getApplicationContext());
    }

    /**
     * Sets the orientation listener.
     *
     * @param context the context the listener is created with
     */
    private void setOrientationListener(final Context context) {
        if (orientationListener != null) {
            return;
        }
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Rotation follows the sensor only while this system setting reads 1. A missing
                // setting reads as 0 and stops every reading here.
                boolean settingEnabled = Settings.System.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 70), 0) == 1;
                if (!settingEnabled) {
                    return;
                }
                // Bands in degrees: 0 to 30 and 330 upward are portrait, 240 to 300 landscape, and
                // 61 to 119 reverse landscape. Gaps such as 45 or 180, and -1 when the device lies
                // flat, fall to the final else and are ignored.
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) {//手持竖屏
                    if (holdOrientation) {
                        // Trace after toggling from landscape to portrait: currentOrientation is
                        // 0, so this upright reading agrees with the toggle, ends the hold and
                        // marks landscapePending. After toggling to landscape, currentOrientation
                        // is 1 and portraitPending is false, so upright readings are skipped and
                        // the screen stays landscape.
                        if (currentOrientation <= 0 || portraitPending) {
                            landscapePending = true;
                            holdOrientation = false;
                            currentOrientation = 0;
                        }
                        return;
                    } else {
                        // The activity is already portrait, so nothing is requested or reported.
                        if (currentOrientation <= 0) {
                            return;
                        }
                        previousOrientation = 1;
                        if (callback != null) {
                            callback.onPortrait();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            currentOrientation = 0;
                        }
                    }
                } else if ((orientation >= 240) && (orientation <= 300)) {
                    if (holdOrientation) {
                        // The hold ends once the device is turned to landscape, either to match a
                        // toggle into landscape (currentOrientation 1) or because an earlier
                        // portrait match set landscapePending.
                        if (currentOrientation == 1 || landscapePending) {
                            portraitPending = true;
                            holdOrientation = false;
                            currentOrientation = 1;
                        }
                        return;
                    } else {
                        if (currentOrientation == 1) {
                            return;
                        }
                        previousOrientation = 0;
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            currentOrientation = 1;
                        }
                    }
                } else if ((orientation > 60) && (orientation < 120)) {
                    if (holdOrientation) {
                        // currentOrientation becomes 2 here, so once the hold is off a later
                        // landscape reading rotates to plain landscape.
                        if (currentOrientation == 2 || landscapePending) {
                            portraitPending = true;
                            holdOrientation = false;
                            currentOrientation = 2;
                        }
                        return;
                    } else {
                        if (currentOrientation == 2) {
                            return;
                        }
                        previousOrientation = 0;
                        if (callback != null) {
                            callback.onReverseLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            // 8 is the framework's reverse landscape value, the same one
                            // ActivityOrientationLocker requests.
                            activityRef.get().setRequestedOrientation(8);
                            currentOrientation = 2;
                        }
                    }
                } else {
                    return;
                }
                holdOrientation = false;
            }
        };

    }

    /**
     * Only currentOrientation 0 turns to landscape, and both 1 and 2 turn to portrait. The pending
     * flag for the new side is cleared so a leftover flag cannot end the new hold early.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 209));
        } else {
            holdOrientation = true;
            if (currentOrientation == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (callback != null) {
                        callback.onLandscape();
                    }
                    currentOrientation = 1;
                    portraitPending = false;
                }
            } else {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (callback != null) {
                        callback.onPortrait();
                    }
                    currentOrientation = 0;
                    landscapePending = false;
                }
            }
        }
    }
}
