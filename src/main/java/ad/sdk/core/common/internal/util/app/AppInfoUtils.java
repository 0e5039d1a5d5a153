/*
 * Supplies the app's version code through DeviceUtils, and an install id built from a random UUID
 * and stored in private preferences.
 */
package ad.sdk.core.common.internal.util.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

public final class AppInfoUtils {
    public static int getVersionCode(Context context) {
        return DeviceUtils.getSelfVersionCode(context);
    }

    // an id made once per install and kept in the app's preferences
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_sdk_ids", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the id, so the next call reads it back.
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
