/* Stand-in for the game-service SDK: an order the game reports to the platform. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    public String orderId;
    public String uid;
    public long amount;
}
