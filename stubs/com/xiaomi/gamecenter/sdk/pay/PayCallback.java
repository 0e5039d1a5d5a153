/* Stand-in for the game-service platform's pay screen callback; onResult routes a result code to the two outcomes. */
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onPaySuccess(String orderId);

    void onPayError(int code, String message);

    default void onResult(int code, String message) {
        if (code == 0) {
            onPaySuccess(message);
        } else {
            onPayError(code, message);
        }
    }
}
