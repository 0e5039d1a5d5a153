/*
 * Reports a render failure of the full-screen page to ReportManager under "renderFail", with the
 * failure code as the value.
 */
package com.qq.e.comm.plugin.fullscreen;

import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

public class FullScreenReporter {
    public static void reportRenderFail(AdReport report, int code) {
        ReportManager.reportValue("renderFail", report, code);
    }
}
