/*
 * Reports whether two decrypted identifier strings are both non-empty after normalization, and
 * supplies a device id through the reflection-based reader, which yields null when its
 * implementation could not be loaded.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.StringUtils;

/**
 * Wrap for getDeviceId from device.
 */
public class DeviceIdProvider extends DeviceInfoBase {

    public static boolean hasValidIds() {
        String eId = StringUtils.normalize(HexDecryptUtils.decrypt(new byte[]{}, 197));
        // The second string is decrypted and checked only when the first passes, because &&
        // short-circuits.
        return !TextUtils.isEmpty(eId)
                && !TextUtils.isEmpty(StringUtils.normalize(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdReflector.readId(context);
    }
}
