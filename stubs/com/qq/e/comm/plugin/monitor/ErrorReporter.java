/* Stand-in for the ad SDK's error monitor. */
package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

public class ErrorReporter {
    public static void reportError(AdReport report, int code, boolean honorTrace) {
        ReportManager.reportValue("error", report, code);
    }
}
