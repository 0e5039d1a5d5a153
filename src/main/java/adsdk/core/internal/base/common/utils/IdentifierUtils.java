package adsdk.core.internal.base.common.utils;

import android.provider.Settings;
import android.text.TextUtils;

import adsdk.core.base.common.internal.utils.Sdk;

public final class IdentifierUtils {
    // events carry the app's own GUID when the device gives no ANDROID_ID
    public static boolean isGuidEnabled() {
        try {
            return TextUtils.isEmpty(Settings.Secure.getString(Sdk.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return true;
        }
    }
}
