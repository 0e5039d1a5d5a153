/* Stand-in for the game data-report SDK: keeps the header and the reported events in memory (no upload). */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataSDK {
    private static volatile HBean header;
    private static volatile HeaderInit headerInit;
    private static volatile Application app;
    public static volatile String traceId;
    public static volatile boolean logEnabled;
    public static final List<EventBean> EVENTS = new CopyOnWriteArrayList<>();

    private DataSDK() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderInit init) {
        headerInit = init;
    }

    public static void initDataSDK(Application application, HBean h) {
        app = application;
        header = h;
    }

    public static HBean getHeader() {
        return header;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static void report(EventBean event) {
        if (headerInit != null) headerInit.initHeader();
        event.header = header;
        EVENTS.add(event);
    }
}
