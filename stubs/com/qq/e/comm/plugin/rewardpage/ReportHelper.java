/* Stand-in for the ad SDK's reward page reports. */
package com.qq.e.comm.plugin.rewardpage;

import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

public class ReportHelper {
    public static void report(AdInfo adInfo, int action) {
        ReportManager.reportValue("rewardPage", AdReport.from(adInfo), action);
    }
}
