/* Stand-in for the ad SDK's placement bean. */
package com.qq.e.comm.plugin.model;

public class AdPlacement {
    public String posId;
    public int minTime, maxTime;
    public boolean valid;

    public String getPosId() { return posId; }
    public int getMinTime() { return minTime; }
    public int getMaxTime() { return maxTime; }
    public boolean isValid() { return valid; }
}
