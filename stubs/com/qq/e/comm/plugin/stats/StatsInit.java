/* Stand-in for the ad SDK's statistics start-up. */
package com.qq.e.comm.plugin.stats;

public class StatsInit {
    public static void init() {
    }
}
