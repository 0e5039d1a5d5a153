/* Stand-in for the floating-ball utilities: whether the ball may show, and opening a platform page by its link. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public final class FloatCheckUtils {
    public static volatile String lastOpened;

    private FloatCheckUtils() {
    }

    public static boolean canShowFloat(Context c) {
        return c instanceof Activity && !((Activity) c).isFinishing() && MiFloatConfig.getInstance().isFloatEnabled();
    }

    public static void check(Context c) {
        if (c != null && !FloatPositionUtils.isFloatAllowed(c)) MiFloatConfig.getInstance().setFloatEnabled(false);
    }

    public static void open(Activity activity, String page, String extra) {
        lastOpened = HyUtils.hyLinkPrefix + page + extra;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(lastOpened));
        if (i.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(i);
    }
}
