package com.xiaomi.gamecenter.sdk;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/**
 * Entry for games that sign in through the platform's OAuth: starts the platform with a listener that logs init.
 */
public class MiOauthProvider {

    public void init(Application app, String appId, String appKey) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appId);
        info.setAppKey(appKey);
        MiCommplatform.Init(app, info, new InitProcessLogger(this));
    }
}
