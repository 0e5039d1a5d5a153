/* Stand-in for the ad SDK's batched report of filtered ads. */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;

public class AdBatchReporter {
    private final JSONArray items = new JSONArray();

    public void add(String adId, int reason) {
        items.put(adId + ":" + reason);
    }

    public void report() {
        if (items.length() > 0) {
            ReportManager.reportValue("filtered", null, items);
        }
    }
}
