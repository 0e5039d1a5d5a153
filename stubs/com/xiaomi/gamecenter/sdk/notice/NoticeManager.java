/* Stand-in for the game-service platform's notice loader: fetches the notices and reports each as shown. */
package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.GameServer;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    private volatile NoticeEventListener eventListener;

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setEventListener(NoticeEventListener listener) {
        eventListener = listener;
    }

    public void loadNotice(Context context, RequestListener listener) {
        JSONObject o = GameServer.postJson("/sdk/notice", GameServer.params("packageName", context.getPackageName()));
        if (o == null) {
            listener.onFailure("no answer");
            return;
        }
        JSONArray list = o.optJSONArray("notices");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject n = list.optJSONObject(i);
            if (n != null && eventListener != null) {
                eventListener.trackNoticeShown(new NoticeConfig(n.optString("id"), n.optInt("type", -1), n.optString("text")));
            }
        }
        listener.onSuccess();
    }
}
