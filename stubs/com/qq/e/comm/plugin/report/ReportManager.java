/* Stand-in for the ad SDK's report sink: events are kept in memory (newest last) and logged; nothing is uploaded. */
package com.qq.e.comm.plugin.report;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportManager {
    public static final List<ReportEvent> events = new CopyOnWriteArrayList<>();

    public static void report(ReportEvent event) {
        events.add(event);
        Log.d("ReportManager", event.toString());
    }

    public static void report(int id, AdReport r) { report(id, r, null, null, null); }
    public static void report(int id, AdReport r, int code) { report(id, r, code, null, null); }
    public static void report(int id, AdReport r, Integer code, ReportParams p) { report(id, r, code, null, p); }
    public static void report(int id, AdReport r, Integer code, Integer code2, ReportParams p) {
        ReportEvent e = new ReportEvent(id).setParams(p);
        e.setAdReport(r);
        e.code = code;
        e.code2 = code2;
        report(e);
    }
    public static void reportEvent(int id, AdReport r, Integer code, ReportParams p) { report(id, r, code, null, p); }
    public static void reportNow(int id, AdReport r, Integer code, ReportParams p) { report(id, r, code, null, p); }
    public static void reportResult(int id, AdReport r, int code) { report(id, r, code, null, null); }
    public static void reportResult(int id, AdReport r, int code, ReportParams p) { report(id, r, code, null, p); }

    // Named values the plug-in reports without an event id of its own (durations, render failures, errors).
    public static void reportValue(String name, AdReport r, Object value) {
        report(0, r, null, null, new ReportParams().put(name, value));
    }
}
