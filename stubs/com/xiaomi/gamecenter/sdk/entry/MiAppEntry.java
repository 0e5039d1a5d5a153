/* Stand-in for the game-service SDK: the app registration as sent with requests and screens. */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiAppEntry implements Serializable {
    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }
}
