package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * What the floating ball tells its manager as the player touches it.
 */
public interface FloatStateListener {
    void onFloatShown();

    void moveTo(int x, int y);

    void expandFromEdge();

    void onTouchClick();

    void onDisplayChanged();

    void scheduleAutoHide();
}
