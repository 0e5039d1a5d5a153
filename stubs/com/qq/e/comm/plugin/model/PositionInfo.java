/* Stand-in for the ad SDK's placement position (one class for the ad and model names). */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;

public class PositionInfo {
    private final String posId;
    private final AdType adType;

    public PositionInfo(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() { return posId; }
    public AdType getAdType() { return adType; }
}
