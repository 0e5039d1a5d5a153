package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * Screen and container size changes the floating ball must follow.
 */
public interface ScreenChangeListener {
    void onScreenSizeChanged(int screenSize);

    void onConfigurationChanged(Configuration newConfig);

    void onFloatViewResized(int newSize);
}
