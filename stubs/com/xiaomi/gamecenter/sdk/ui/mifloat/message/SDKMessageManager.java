/* Stand-in for the floating-ball message channel's connection: release() drops the listener. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public final class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        MiMsgManager.getInstance().setListener(null);
    }
}
