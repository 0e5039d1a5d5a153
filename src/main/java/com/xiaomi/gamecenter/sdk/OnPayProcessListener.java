package com.xiaomi.gamecenter.sdk;

/**
 * The game's payment callback: 0 paid, otherwise why not.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
