/*
 * bindAd reads the application's manifest meta-data on first use, through the context held by
 * AppContext, and caches the Bundle for later keys. The method is synchronized so the one-time
 * load cannot run twice at once. When loading throws, it returns an empty string and leaves the
 * cache unset, so the next call tries again.
 */
package app.core.platform.base.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.platform.base.context.AppContext;

/** Platform settings: the application's manifest meta-data, read by key ("" when absent). */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private Bundle values;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String bindAd(String key) {
        if (values == null) {
            Context context = AppContext.getInstance().getContext();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                values = info.metaData != null ? info.metaData : new Bundle();
            } catch (Exception e) {
                return "";
            }
        }
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
