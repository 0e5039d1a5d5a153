/*
 * Calls the hidden SystemProperties.get(key, def) by reflection, looking the method up again on
 * each call.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, which apps reach only through reflection.
 */
public class SystemPropertyUtil {
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable t) {
            // Any Throwable, such as the class being absent off-device or access being refused,
            // yields def instead.
            return def;
        }
    }
}
