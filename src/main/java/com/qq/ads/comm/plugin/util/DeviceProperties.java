package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.lang.reflect.Method;

/**
 * Reads device-specific properties through reflection; results are cached
 * for the process lifetime.
 */
public class DeviceProperties {
    public static String systemProperty = null;
    public static Boolean reflectiveCheck = null;

    public static String getCachedProperty() {
        if (systemProperty == null) {
            if (!isReflectiveEnabled()) {
                systemProperty = "";
            } else {
                String propertyKey = HexDecryptUtils.decrypt(new byte[]{}, 102);
                String fallbackValue = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                systemProperty = DeviceProperties.invokeStaticWithFallback(propertyKey, fallbackValue);
            }
        }
        return systemProperty;
    }

    /**
     * Invokes a reflectively looked-up static method with the given property;
     * returns the fallback when the lookup or call fails.
     */
    public static String invokeStaticWithFallback(String property, String fallback) {
        String result = fallback;
        if (!TextUtils.isEmpty(property)) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                Method method = cls.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 199), String.class);
                result = (String) method.invoke(cls, property);
                PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 253) + result, new Object[0]);
            } catch (Throwable t) {
                PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 124) + t.getMessage());
            }
        }
        return result;
    }

    /**
     * Reads a secure setting; only when the reflective check passes, otherwise -1.
     */
    public static int getSecureInt() {
        if (DeviceProperties.isReflectiveEnabled()) {
            return Settings.Secure.getInt(
                PluginEnvironment.getInstance().getContext().getContentResolver(),
                Base64DecryptUtils.decrypt(new byte[]{}, 3),
                -1);
        }
        return -1;
    }

    /**
     * Compares the result of a reflectively looked-up static method with an
     * expected value. Cached for the process lifetime.
     */
    public static boolean isReflectiveEnabled() {
        if (reflectiveCheck == null) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                method.setAccessible(true);
                String expected = HexDecryptUtils.decrypt(new byte[]{}, 238);
                reflectiveCheck = expected.equals(method.invoke(cls));
            } catch (Exception ignored) {
                reflectiveCheck = Boolean.FALSE;
            }
        }
        return reflectiveCheck;
    }
}
