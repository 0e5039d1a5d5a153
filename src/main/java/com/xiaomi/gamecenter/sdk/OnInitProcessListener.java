package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * The game's init callback: the splash has ended, and init finished with the permissions still to ask.
 */
public interface OnInitProcessListener {
    void onMiSplashEnd();

    void finishInitProcess(List<String> permissions, int permissionCount);
}
