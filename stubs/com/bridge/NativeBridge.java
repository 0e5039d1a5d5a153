/*
 * Stand-in for the app's native bridge (its native library is not part of this build): initNative loads nothing,
 * so the native side is never there.
 */
package com.bridge;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void initNative() {
    }

    public static boolean isLoaded() {
        return false;
    }
}
