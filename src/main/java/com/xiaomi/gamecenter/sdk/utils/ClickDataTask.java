package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * A click on the current page.
 */
public class ClickDataTask extends PageEventTask {
    public ClickDataTask(String eventId, String pageKey, String pageProp, String uri, String refer, String expTag,
                         String expId, List<ItemBean> items) {
        super("click", eventId, pageKey, pageProp, uri, refer, expTag, expId, items);
    }

    @Override
    PageBean track() {
        return ReportData.pb;
    }
}
