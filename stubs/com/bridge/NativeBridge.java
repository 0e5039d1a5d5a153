/* Stand-in for the native bridge library: no native code is loaded, so it has no secret and no ids. */
package com.bridge;

public final class NativeBridge {
    public static void initNative() {
    }

    public static String getSignSecret() {
        return "";
    }

    public static String getCachedId2() {
        return null;
    }

    public static String fetchDeviceId() {
        return null;
    }

    public static String getFallbackId() {
        return null;
    }

    public static String getOrCreateUuid() {
        return null;
    }

    /** whether the native library answered: never here */
    public static boolean isLoaded() {
        return false;
    }
}
