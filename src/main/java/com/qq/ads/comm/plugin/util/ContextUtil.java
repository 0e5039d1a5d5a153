/*
 * Android helpers built on the plugin Context: checking whether an Activity is still usable,
 * moving the app's task to the front, reading a global settings flag, and finding the Activity
 * behind a View. findActivityFromView tries the root view's Context first and falls back to
 * findActivityInChildren. Both rely on findActivity to unwrap ContextWrapper chains.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.util.List;

public class ContextUtil {

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices can check only isFinishing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // A config value of 0 switches this off; 1 is passed as the fallback argument.
        if (PluginEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[0], 195), 1) == 0) {
            return;
        }
        try {
            Context context = PluginEnvironment.getInstance().getContext();
            // Runtime permission checks exist from API 23; on earlier versions permissions are
            // granted at install, so the check passes.
            boolean checkPassed = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[0], 177)) == PackageManager.PERMISSION_GRANTED;

            if (!checkPassed) {
                return;
            }
            ActivityManager manager = (ActivityManager)
                    context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 48));
            // Only the 20 most recent tasks are scanned. The first task whose top activity is in
            // this package is moved to front with flag 1 (MOVE_TASK_WITH_HOME), and scanning stops
            // there.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(20);
            if (tasks == null) {
                return;
            }
            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (context.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                    manager.moveTaskToFront(taskInfo.id, 1);
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException from the system, is only logged, and the
            // method returns normally.
            PluginLogger.logException(Base64DecryptUtils.decrypt(new byte[0], 14), e);
        }
    }

    public static boolean isDevelopmentEnabled() {
        Context context = PluginEnvironment.getInstance().getContext();
        // Settings.Global needs API 17, so older versions always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        String devKey = Base64DecryptUtils.decrypt(new byte[0], 116);
        return Settings.Global.getInt(context.getContentResolver(), devKey, 0) == 1;
    }

    public static Activity findActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        // 优先尝试从 rootView 的 Context 链中找 Activity
        Activity activity = findActivity(rootView.getContext());
        if (activity != null) {
            return activity;
        }
        if (rootView instanceof ViewGroup) {
            return findActivityInChildren((ViewGroup) rootView);
        }
        return null;
    }

    public static Activity findActivityInChildren(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        // For example, with children [TextView, FrameLayout A, FrameLayout B] and no Activity
        // context among them, the search descends into A and never reaches B.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                Activity activity = findActivity(child.getContext());
                if (activity != null) {
                    return activity;
                }
                // 只继续查找遇到的第一个子 ViewGroup
                if (child instanceof ViewGroup) {
                    return findActivityInChildren((ViewGroup) child);
                }
            }
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        // Activity is itself a ContextWrapper. Unwrapping continues through base contexts and
        // returns null at the first one that is not a wrapper.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return findActivity(((ContextWrapper) context).getBaseContext());
    }
}
