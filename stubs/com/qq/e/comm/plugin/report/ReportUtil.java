/* Stand-in for the ad SDK's report helpers (one class for the report and monitor names). */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.model.PositionInfo;

import org.json.JSONObject;

public class ReportUtil {
    public static void report(int id, JSONObject json, PositionInfo pos, String ext) {
        AdReport r = new AdReport();
        if (pos != null) {
            r.setPosId(pos.getPosId()).setAdType(pos.getAdType());
        }
        ReportManager.report(id, r, null, null, new ReportParams().put("json", json).put("ext", ext));
    }

    public static String describePosition(PositionInfo pos) {
        return pos == null ? null : pos.getPosId() + "|" + pos.getAdType();
    }
}
