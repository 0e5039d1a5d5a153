/* Stand-in for the game-service platform's real-name request: returns the server's body, or null. */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public class MessageRequestNewVerifyId {
    private final Object accountType;
    private final String appId;
    private final String uid;
    private final String session;
    private final String openId;

    public MessageRequestNewVerifyId(Context context, Object accountType, String appId, String uid, String session, String openId) {
        this.accountType = accountType;
        this.appId = appId;
        this.uid = uid;
        this.session = session;
        this.openId = openId;
    }

    public String request() {
        return GameServer.post("/sdk/verifyid", GameServer.params("accountType", String.valueOf(accountType),
                "appId", appId, "uid", uid, "session", session, "openId", openId));
    }
}
