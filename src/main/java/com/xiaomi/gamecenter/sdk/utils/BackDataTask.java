package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * Back from the current page: the page before it becomes current again.
 */
public class BackDataTask extends PageEventTask {
    public BackDataTask(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag,
                        String expId, List<ItemBean> items) {
        super("back", eventId, pageKey, pageProp, uri, refer, expTag, expId, items);
    }

    @Override
    PageBean track() {
        PageBean from = ReportData.pb;
        if (ReportData.plb != null) {
            ReportData.plb.remove(from);
        }
        ReportData.pb = ReportData.lastPb;
        return from;
    }
}
