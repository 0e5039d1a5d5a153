/*
 * Detaches a view from its parent if that parent is a ViewGroup. A null view or a view without a
 * parent is left alone.
 */
package com.qq.ads.comm.plugin.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
