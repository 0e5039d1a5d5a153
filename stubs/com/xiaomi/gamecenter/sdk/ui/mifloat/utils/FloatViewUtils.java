/* Stand-in for the floating-ball utilities: detaching views. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

public final class FloatViewUtils {
    private FloatViewUtils() {
    }

    public static void removeFromParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public static void removeView(View v) {
        removeFromParent(v);
    }
}
