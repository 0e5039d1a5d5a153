/* Stand-in for the floating-ball utilities: screen sizes from the display metrics and system dimensions. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNotchScreen(Context c) {
        return c instanceof Activity && ((Activity) c).getWindow().getDecorView().getRootWindowInsets() != null
                && ((Activity) c).getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }

    public static boolean hasNavigationBar(Context c) {
        Resources r = c.getResources();
        int id = r.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && r.getBoolean(id);
    }

    public static int getStatusBarHeight(Context c) {
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : c.getResources().getDimensionPixelSize(id);
    }

    public static void updateRealSize(Context c) {
        c.getResources().getDisplayMetrics();
    }

    public static void updateDisplaySize(Context c) {
        c.getResources().getDisplayMetrics();
    }

    public static boolean isFullScreen(Context c) {
        return c instanceof Activity
                && (((Activity) c).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
