/*
 * Stand-in for the hybrid payment SDK. It answers unpaid (cancelled by the user); only test code may set
 * paidOrder to have it answer paid.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;

public final class HyDJ {
    public static final int CANCELLED = -18004;
    public static volatile String paidOrder;

    private HyDJ() {
    }

    public static void pay(Activity activity, String orderId, PayResultCallback callback) {
        if (orderId != null && orderId.equals(paidOrder)) {
            callback.onSuccess(orderId);
        } else {
            callback.onError(CANCELLED, "");
        }
    }
}
