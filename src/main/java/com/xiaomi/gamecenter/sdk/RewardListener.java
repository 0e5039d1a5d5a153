package com.xiaomi.gamecenter.sdk;

/**
 * The game's reward callback.
 */
public interface RewardListener {
    void onSuccess(String message, String toast, boolean close);

    void onError(int code);
}
