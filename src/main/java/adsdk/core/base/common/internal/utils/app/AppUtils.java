package adsdk.core.base.common.internal.utils.app;

import android.content.Context;

public final class AppUtils {
    // the application context behind any context
    public static Context addMonitorUrls(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    // dp to px
    public static int timer(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
