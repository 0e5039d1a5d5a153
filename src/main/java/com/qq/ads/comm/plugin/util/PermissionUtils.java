/*
 * Tells whether the calling process, or this one, holds a single permission named by a decoded
 * string.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PermissionUtils {
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(
                HexDecryptUtils.decrypt(new byte[]{}, 13)) == PackageManager.PERMISSION_GRANTED;
    }
}
