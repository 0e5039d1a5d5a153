package adsdk.core.internal.common.support.util;

import android.app.Activity;

public final class PermissionChecker {
    // no screen may be opened from a missing or closing Activity
    public static boolean isBlocked(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
