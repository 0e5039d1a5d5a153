/* Stand-in for the game-service platform's notice loader: the outcome of one load. */
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailure(String message);
}
