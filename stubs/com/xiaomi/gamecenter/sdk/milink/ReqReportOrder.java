/* Stand-in for the game-service platform's long-link order report. */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.GameServer;

public final class ReqReportOrder {
    private ReqReportOrder() {
    }

    public static String report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        return GameServer.post("/sdk/order", GameServer.params("appId", appInfo.getAppId(), "orderId", order.orderId,
                "uid", order.uid, "amount", order.amount));
    }
}
