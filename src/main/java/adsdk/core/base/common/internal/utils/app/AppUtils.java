package adsdk.core.base.common.internal.utils.app;

import android.content.Context;

public final class AppUtils {
    // the application context behind any context
    public static Context addMonitorUrls(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
