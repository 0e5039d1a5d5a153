/* Stand-in for the ad SDK's report parameters. */
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    public final JSONObject json = new JSONObject();

    public ReportParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public String toString() { return json.toString(); }
}
