/* Stand-in for the game-service platform's reward request: returns the server's body, or null. */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public final class MessageFactory {
    private MessageFactory() {
    }

    public static String requestReward(Context context, String appId, String accountId, int versionCode, String versionName) {
        return GameServer.post("/sdk/reward", GameServer.params("appId", appId, "accountId", accountId,
                "versionCode", versionCode, "versionName", versionName));
    }
}
