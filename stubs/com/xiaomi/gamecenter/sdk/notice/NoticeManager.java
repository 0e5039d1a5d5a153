/*
 * Stand-in for the game-service platform's notice loader: fetches the notices and shows each over the game's
 * foreground Activity; one that comes while no game screen is in front waits for the next screen the Activity watcher
 * sees come to the front. Its event listener hears of each shown notice and of its buttons: the first and second button
 * (their click and action, then confirm or cancel), details, and closing it.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.GameServer;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    private volatile NoticeEventListener eventListener;
    private final List<Runnable> pending = new ArrayList<>();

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
                show(new NoticeConfig(n.optString("id"), n.optInt("type", -1), n.optString("text")), eventListener);
            }
        }
        listener.onSuccess();
    }

    /** On the main thread, when a screen comes to the front: shows the notices that came with none in front. */
    public void showPending() {
        for (Runnable r : pending) MiCommplatform.MainHandler.post(r);
        pending.clear();
    }

    private static void show(final NoticeConfig notice, final NoticeEventListener events) {
        MiCommplatform.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity game = MiCommplatform.foregroundActivity == null ? null : MiCommplatform.foregroundActivity.get();
                if (game == null || game.isFinishing()) {
                    INSTANCE.pending.add(this);
                    return;
                }
                DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEUTRAL) {
                            events.trackNoticeDetail(notice);
                            return;
                        }
                        boolean first = which == DialogInterface.BUTTON_POSITIVE;
                        events.trackNoticeButtonClick(notice, first);
                        events.trackNoticeActionClick(notice, first);
                        if (first) events.trackNoticeConfirm(notice);
                        else events.trackNoticeCancel(notice);
                    }
                };
                new AlertDialog.Builder(game).setMessage(notice.text).setPositiveButton("OK", buttons)
                        .setNegativeButton("Cancel", buttons).setNeutralButton("Details", buttons)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                events.trackNoticeClose(notice);
                            }
                        }).show();
                events.trackNoticeShown(notice);
            }
        });
    }
}
