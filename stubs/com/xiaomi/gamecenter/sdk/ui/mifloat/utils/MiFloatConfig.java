/* Stand-in for the floating-ball utilities: the server's float config and whether the ball may show. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

import org.json.JSONObject;

public final class MiFloatConfig {
    private static final MiFloatConfig INSTANCE = new MiFloatConfig();
    public volatile String config;
    private volatile boolean floatEnabled = true;

    public static MiFloatConfig getInstance() {
        return INSTANCE;
    }

    public void setConfig(String json) {
        config = json;
        try {
            floatEnabled = new JSONObject(json).optBoolean("floatEnabled", true);
        } catch (Exception e) {
            floatEnabled = true;
        }
    }

    public boolean isFloatEnabled() {
        return floatEnabled;
    }

    public void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public void setLoginResult(LoginResult r) {
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
    }
}
