/* Stand-in for the ad SDK's placement request config (one class for the ad and config names). */
package com.qq.e.comm.plugin.ad;

public class AdConfig {
    public String posId;
    public boolean bidding;
    public int adType, reportMode;

    public String getPosId() { return posId; }
    public boolean isBidding() { return bidding; }
    public int getAdType() { return adType; }
    public int getReportMode() { return reportMode; }
}
