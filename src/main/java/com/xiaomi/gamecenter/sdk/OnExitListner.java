package com.xiaomi.gamecenter.sdk;

/**
 * The game's exit callback: MiCommplatform.EXIT_CONFIRMED when the player chose to leave.
 */
public interface OnExitListner {
    void onExit(int code);
}
