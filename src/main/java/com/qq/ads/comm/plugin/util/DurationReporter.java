/*
 * Sends a timing value to ReportManager.reportValue with the given AdReport, under a fixed key per
 * kind: "duration", "delay", "timeout" or "pageDuration".
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

/**
 * Reports the time an ad step took, by kind.
 */
public class DurationReporter {
    public static void reportDuration(AdReport report, long duration) {
        ReportManager.reportValue("duration", report, duration);
    }

    public static void reportDelay(AdReport report, long delay) {
        ReportManager.reportValue("delay", report, delay);
    }

    public static void reportTimeout(AdReport report, long timeout) {
        ReportManager.reportValue("timeout", report, timeout);
    }

    public static void reportPageDuration(AdReport report, long duration) {
        ReportManager.reportValue("pageDuration", report, duration);
    }

    /**
     * Reports end minus start as a plain duration: start 1000 and end 1450 give 450, in whatever
     * unit the caller's timestamps use.
     */
    public static void reportDurationRange(AdReport report, long start, long end) {
        reportDuration(report, end - start);
    }
}
