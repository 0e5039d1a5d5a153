/* Stand-in for the ad SDK's report context of one ad (one class for the report and stat names). */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;

import org.json.JSONObject;

public class AdReport {
    public String posId, adId;
    public AdType adType;
    public JSONObject adInfo;

    public static AdReport from(AdData data) {
        AdReport r = new AdReport();
        if (data != null) {
            r.posId = data.getPosId();
            r.adType = data.getAdType();
        }
        return r;
    }

    public AdReport setPosId(String posId) { this.posId = posId; return this; }
    public void setAdType(AdType adType) { this.adType = adType; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setAdInfo(JSONObject adInfo) { this.adInfo = adInfo; }

    @Override
    public String toString() { return "AdReport{" + posId + ", " + adType + ", " + adId + "}"; }
}
