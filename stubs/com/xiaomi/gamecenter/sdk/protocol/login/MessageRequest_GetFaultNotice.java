/* Stand-in for the game-service platform's fault-notice request. */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.GameServer;

import org.json.JSONObject;

public class MessageRequest_GetFaultNotice {
    private final MiAppEntry entry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
        this.entry = entry;
    }

    public FaultInfo execute() {
        JSONObject o = GameServer.postJson("/sdk/fault", GameServer.params("appId", entry.getAppInfo().getAppId()));
        return o == null ? null : new FaultInfo(o.optInt("errCode", -1), o.optString("message"));
    }
}
