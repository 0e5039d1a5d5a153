package ad.sdk.core.common.internal.util.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import ad.sdk.core.common.internal.util.app.AppInfoUtils;

public final class DeviceUtils {
    // the device id: ANDROID_ID, or the app's own install id when there is none
    public static String flushed(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(id) ? AppInfoUtils.getUniqueId(context) : id;
    }
}
