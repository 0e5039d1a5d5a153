/*
 * Loads an implementation class by a decrypted name once, in the static initializer, creates an
 * instance and caches one of its single-Context methods, which readId then invokes. If loading or
 * any lookup throws, the error is logged and the fields keep whatever was assigned before the
 * failure, so readId can return null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class DeviceIdReflector {

    /**
     * Stays null when the class, instance or earlier lookup failed, and invokeForId then returns
     * null.
     */
    public static Method getIdMethod;
    public static Object implInstance;
    public static Class<?> implClass;

    static {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 86);
        try {
            implClass = Class.forName(className);
            implInstance = implClass.newInstance();

            // The other lookups only verify that the implementation exposes the expected methods.
            implClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 191), Context.class);
            // Only this lookup is kept; the others throw NoSuchMethodException when a method is
            // absent, which ends the block at that point.
            getIdMethod = implClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 214), Context.class);
            implClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 243), Context.class);
            implClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 161), Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 106), e);
        }
    }

    public static String readId(Context context) {
        return invokeForId(context, getIdMethod);
    }

    /**
     * Returns null when the instance or method is missing, the call returns null, or it throws; a
     * non-String result fails the cast inside the try and is logged too.
     */
    public static String invokeForId(Context context, Method method) {
        if (implInstance != null && method != null) {
            try {
                Object result = method.invoke(implInstance, context);
                if (result != null) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 188), e);
            }
        }
        return null;
    }
}
