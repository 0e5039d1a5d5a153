package adsdk.core.internal.common.support.util;

import android.app.Activity;

import com.qq.ads.comm.plugin.util.ContextUtil;

public final class PermissionChecker {
    // no screen may be opened from a missing or closing Activity
    public static boolean isBlocked(Activity activity) {
        return !ContextUtil.isActivityAlive(activity);
    }
}
