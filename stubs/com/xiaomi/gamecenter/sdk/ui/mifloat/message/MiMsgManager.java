/* Stand-in for the floating-ball message channel: hands pushed messages to its listener, keeps the marquee text. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

public final class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();
    private volatile MiFloatMsgListener listener;
    public volatile String marquee;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void setListener(MiFloatMsgListener l) {
        listener = l;
    }

    public MiFloatMsgListener getListener() {
        return listener;
    }

    public void onForeground(Activity a) {
    }

    public void receive(MiMsgEntity entity) {
        if (listener != null) listener.onMsgReceived(entity);
    }

    public void clearMarquee() {
        marquee = null;
    }

    public void showMarquee(String text) {
        marquee = text;
    }
}
