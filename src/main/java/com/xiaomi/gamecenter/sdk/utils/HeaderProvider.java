package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.HeaderInit;

/**
 * Lets the data SDK refresh ReportData's header (time, network, fuid, sdk type) before each event.
 */
public class HeaderProvider implements HeaderInit {
    @Override
    public void initHeader() {
        if (ReportData.header != null) {
            ReportData.initHeader();
        }
    }
}
