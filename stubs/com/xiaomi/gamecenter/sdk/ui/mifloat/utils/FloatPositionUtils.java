/* Stand-in for the floating-ball utilities: the saved ball position and whether the user allows the ball. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class FloatPositionUtils {
    private FloatPositionUtils() {
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("mifloat_position", 0);
    }

    public static void setPosition(Context c, MiFloatPosition p) {
        prefs(c).edit().putInt("x", p.getX()).putInt("y", p.getY()).apply();
    }

    public static MiFloatPosition getPosition(Context c) {
        if (!prefs(c).contains("x")) return null;
        MiFloatPosition p = new MiFloatPosition();
        p.setX(prefs(c).getInt("x", 0));
        p.setY(prefs(c).getInt("y", 0));
        return p;
    }

    public static boolean isFloatAllowed(Context c) {
        return prefs(c).getBoolean("allowed", true);
    }

    public static void setFloatAllowed(Context c, boolean allowed) {
        prefs(c).edit().putBoolean("allowed", allowed).apply();
    }
}
