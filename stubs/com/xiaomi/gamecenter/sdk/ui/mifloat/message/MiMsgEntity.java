/* Stand-in for the floating-ball message channel: one pushed message (marquee text, red point, menu items). */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public class MiMsgEntity {
    private final String marqueeMsg;
    private final boolean mifloatPoint;
    public final int menuItems;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint, int menuItems) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
        this.menuItems = menuItems;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }
}
