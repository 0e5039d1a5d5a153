/* Stand-in for the ad SDK's exposure tracker. */
package com.qq.e.comm.plugin.exposure;

public class ExposureTracker {
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    public static ExposureTracker getInstance() { return INSTANCE; }

    public void start() {
    }
}
