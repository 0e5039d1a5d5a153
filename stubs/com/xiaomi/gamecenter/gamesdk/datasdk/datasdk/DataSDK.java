/* Stand-in for the game data-report SDK: keeps the header and the reported events in memory (no upload). */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataSDK {
    private static volatile HBean header;
    private static volatile HeaderInit headerInit;
    public static final List<EventBean> EVENTS = new CopyOnWriteArrayList<>();

    private DataSDK() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void initHeader(HeaderInit init) {
        headerInit = init;
    }

    public static void initDataSDK(Application application, HBean h) {
        header = h;
    }

    public static HBean getHeader() {
        return header;
    }

    public static void updataTraceId() {
    }

    public static void report(EventBean event) {
        if (headerInit != null) headerInit.initHeader();
        event.header = header;
        EVENTS.add(event);
    }
}
