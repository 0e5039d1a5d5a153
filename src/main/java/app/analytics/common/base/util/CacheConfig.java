/*
 * Reads the app's own manifest meta-data on each call to pick a channel name, and logs only when
 * it falls back.
 */
package app.analytics.common.base.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/** The channel the app was published on: the application meta-data value under the given key, else "default". */
public final class CacheConfig {
    public static final String DEFAULT_CHANNEL = "default";

    public static String resolveChannel(Application application, String metaKey) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the Bundle is null
            // and the default is returned.
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && !TextUtils.isEmpty(metaKey)) {
                Object value = meta.get(metaKey);
                // Non-string meta-data, such as an integer, is returned through toString(); an
                // empty result falls back to the default.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Logger4.log("Channel", "no channel under '" + metaKey + "', using " + DEFAULT_CHANNEL);
        return DEFAULT_CHANNEL;
    }
}
