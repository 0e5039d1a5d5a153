package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * An anti-addiction play-time event.
 */
public class AntiDataTask implements Runnable {
    public final long time;
    public final String eventId;
    public final String pageKey;

    public AntiDataTask(long time, String eventId, String pageKey) {
        this.time = time;
        this.eventId = eventId;
        this.pageKey = pageKey;
    }

    @Override
    public void run() {
        EventBean event = new EventBean();
        event.type = "anti";
        event.page = new PageBean();
        event.page.eventId = eventId;
        event.page.pageKey = pageKey;
        event.time = time;
        DataSDK.report(event);
    }
}
