/*
 * Stand-in for the device vendor's identifier service (OAID). None is present here: unsupported, no id.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

public class IdentifierUtils {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return "";
    }
}
