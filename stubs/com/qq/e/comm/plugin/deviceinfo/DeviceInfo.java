/* Stand-in for the ad SDK's device facts report. */
package com.qq.e.comm.plugin.deviceinfo;

import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;

public class DeviceInfo {
    final JSONObject facts;
    final String userAgent;

    DeviceInfo(JSONObject facts, String userAgent) {
        this.facts = facts;
        this.userAgent = userAgent;
    }

    public String getUserAgent() { return userAgent; }

    public void report() {
        ReportManager.reportValue("deviceInfo", null, facts);
    }
}
