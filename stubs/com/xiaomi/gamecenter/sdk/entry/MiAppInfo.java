/* Stand-in for the game-service SDK's app registration: the game's app id and the signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiAppInfo implements Serializable {
    public static int sServiceVerCode;
    private String appId;
    private transient MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
