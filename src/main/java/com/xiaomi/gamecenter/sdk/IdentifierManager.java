/*
 * Looks up a system ID provider class by reflection once, when the class loads, and calls its
 * getOAID(Context) method on demand. Any failure during lookup leaves a field null, so
 * isSupported() returns false and getOAID returns null. An exception thrown during the call also
 * yields null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The system OAID provider of the ROM, reached by reflection; absent on other systems.
 */
public final class IdentifierManager {
    private static Object provider;
    private static Method getOaid;

    static {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = cls.newInstance();
            getOaid = cls.getMethod("getOAID", Context.class);
        } catch (Throwable ignored) {
        }
    }

    private IdentifierManager() {
    }

    public static boolean isSupported() {
        return provider != null && getOaid != null;
    }

    public static String getOAID(Context context) {
        try {
            return isSupported() ? (String) getOaid.invoke(provider, context) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
