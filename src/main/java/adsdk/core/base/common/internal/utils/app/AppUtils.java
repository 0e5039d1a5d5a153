package adsdk.core.base.common.internal.utils.app;

import android.content.Context;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class AppUtils {
    // the application context behind any context
    public static Context addMonitorUrls(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    // dp to px
    public static int timer(Context context, float dp) {
        return DensityUtils.dp(context, dp);
    }
}
