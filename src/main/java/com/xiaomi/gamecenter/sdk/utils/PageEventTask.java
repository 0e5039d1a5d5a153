package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * One page event of ReportData, built on its handler thread and handed to the data SDK.
 */
abstract class PageEventTask implements Runnable {
    final PageBean page = new PageBean();
    final List<ItemBean> items;
    private final String type;

    PageEventTask(String type, String eventId, String pageKey, String pageProp, String uri, String refer, String expTag,
                  String expId, List<ItemBean> items) {
        this.type = type;
        this.items = items;
        page.eventId = eventId;
        page.pageKey = pageKey;
        page.pageProp = pageProp;
        page.uri = uri;
        page.refer = refer;
        page.expTag = expTag;
        page.expId = expId;
    }

    /** Moves ReportData's current page as this event needs, and returns the page it came from. */
    abstract PageBean track();

    @Override
    public void run() {
        EventBean event = new EventBean();
        event.type = type;
        event.fromPage = track();
        event.page = page;
        event.items = items;
        event.time = System.currentTimeMillis();
        ReportData.eb = event;
        DataSDK.report(event);
    }
}
