/* Stand-in for the game-service platform's init request. */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public JSONObject execute() {
        return GameServer.postJson("/sdk/init", GameServer.params("appId", entry.getAppInfo().getAppId(),
                "packageName", context.getPackageName()));
    }
}
