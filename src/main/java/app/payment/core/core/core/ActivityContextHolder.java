package app.payment.core.core.core;

import android.content.Context;

import org.json.JSONObject;

import app.core.platform.base.context.AppContext;
import app.sdk.core.core.lib.AdManager3;
import app.sdk.core.core.lib.DiskCache;

/** Start-up module holder: the launcher's initialisation, which lets the ad start-up (DiskCache) begin. */
public final class ActivityContextHolder {
    public static void initialize() {
        DiskCache.init(getContext(), new AdManager3(new JSONObject(), true));
    }

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
