/* Stand-in for the hybrid payment SDK: the result of one payment. */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String data);

    void onError(int code, String message);
}
