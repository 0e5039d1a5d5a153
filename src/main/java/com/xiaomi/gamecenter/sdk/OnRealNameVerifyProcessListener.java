package com.xiaomi.gamecenter.sdk;

/**
 * The outcome of a real-name check.
 */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onSuccess();

    void onFailure();
}
