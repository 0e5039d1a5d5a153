/* Stand-in for the anti-addiction SDK: asks the host whether the user passed the real-name check. */
package com.xiaomi.gamecenter.sdk.anti;

public final class AppAntiStateChangeListener {
    private static volatile AntiStateCallback callback;

    private AppAntiStateChangeListener() {
    }

    public interface AntiStateCallback {
        boolean isVerified();
    }

    public static void setCallback(AntiStateCallback cb) {
        callback = cb;
    }

    public static AntiStateCallback getCallback() {
        return callback;
    }
}
