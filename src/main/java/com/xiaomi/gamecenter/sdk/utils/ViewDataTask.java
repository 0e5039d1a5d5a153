package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * A page view: the page becomes the current one.
 */
public class ViewDataTask extends PageEventTask {
    public ViewDataTask(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag,
                        String expId, List<ItemBean> items) {
        super("view", eventId, pageKey, pageProp, uri, refer, expTag, expId, items);
    }

    @Override
    PageBean track() {
        PageBean from = ReportData.pb;
        ReportData.lastPb = from;
        ReportData.pb = page;
        if (ReportData.plb != null) {
            ReportData.plb.add(page);
        }
        return from;
    }
}
