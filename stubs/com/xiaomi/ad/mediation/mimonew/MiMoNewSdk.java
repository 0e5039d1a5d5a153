// Stand-in for the Xiaomi mediation SDK's init: an empty app id fails, any other succeeds at once.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_INVALID_APP_ID = -1;
    private static boolean initialized;
    public static MIMOAdSdkConfig config;

    public static void init(Application app, String appId, String appName, MIMOAdSdkConfig cfg,
                            IMediationConfigInitListener listener) {
        config = cfg;
        initialized = appId != null && !appId.isEmpty();
        if (initialized) {
            listener.onSuccess();
        } else {
            listener.onFailed(ERROR_INVALID_APP_ID);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
