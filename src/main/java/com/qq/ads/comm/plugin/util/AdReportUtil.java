/*
 * Sends two kinds of report events through ReportManager, each tagged with a user id, a page id
 * and an AdReport. reportWithConfig adds the platform type from the plugin settings and an error
 * message, while reportSimple adds a single message.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class AdReportUtil {

    public static void reportWithConfig(long uid, int pageId, String errorMsg,
                                        AdReport adReport){
        ReportEvent re = new ReportEvent(2020001)
                .setUid(uid)
                .setPageId(pageId);
        re.setAdReport(adReport);
        // The platform type is read at call time, so each report reflects the current plugin
        // settings.
        int platformType = PluginEnvironment.getInstance().getSettings().getPlatform().getType();
        ReportParams reportParams = new ReportParams().
                put(HexDecryptUtils.decrypt(new byte[]{}, 48), platformType).
                put(HexDecryptUtils.decrypt(new byte[]{}, 38), errorMsg);
        re.setParams(reportParams);
        ReportManager.report(re);
    }

    public static void reportSimple(long uid, int pageId, String msg, AdReport adReport) {
        ReportEvent re = new ReportEvent(2020002)
                .setUid(uid)
                .setPageId(pageId);
        re.setAdReport(adReport);
        ReportParams reportParams = new ReportParams().
                put(HexDecryptUtils.decrypt(new byte[]{57, 76}, 79), msg);
        re.setParams(reportParams);
        ReportManager.report(re);
    }
}
