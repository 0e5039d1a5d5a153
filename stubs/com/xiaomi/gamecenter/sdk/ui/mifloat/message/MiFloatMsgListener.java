/* Stand-in for the floating-ball message channel: what it tells the host. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public interface MiFloatMsgListener {
    void onFloatCreated();

    void onMsgReceived(MiMsgEntity entity);

    void onFloatResumed();

    void onFloatPaused();
}
