/* Stand-in for the MiMo ad SDK entry: only its debug switch. */
package com.miui.zeus.mimo.sdk;

public final class MimoSdk {
    private static boolean debugOn;

    private MimoSdk() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
