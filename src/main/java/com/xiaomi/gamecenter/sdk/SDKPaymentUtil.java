package com.xiaomi.gamecenter.sdk;

/**
 * The one payment that may run at a time, and handing its result to the game.
 */
public final class SDKPaymentUtil {
    private static volatile boolean paying;

    private SDKPaymentUtil() {
    }

    /** Marks a payment as running; false when one already runs. */
    public static synchronized boolean startPay() {
        if (paying) {
            return false;
        }
        paying = true;
        return true;
    }

    public static void clearPayState() {
        paying = false;
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        clearPayState();
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
