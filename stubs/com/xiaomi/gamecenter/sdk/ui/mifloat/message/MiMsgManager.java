/*
 * Stand-in for the floating-ball message channel: hands pushed messages to its listener, keeps the marquee text, and
 * tells the listener when the ball is first added at its starting place (once per listener), when the game goes to the
 * background and when it comes to the foreground.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

public final class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();
    private volatile MiFloatMsgListener listener;
    public volatile String marquee;
    private boolean created;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void setListener(MiFloatMsgListener l) {
        listener = l;
        created = false;
    }

    public MiFloatMsgListener getListener() {
        return listener;
    }

    public void onForeground(Activity a) {
        if (listener != null) listener.onFloatResumed();
    }

    public void onBackground() {
        if (listener != null) listener.onFloatPaused();
    }

    public void onFloatAdded() {
        if (listener != null && !created) listener.onFloatCreated();
        created = true;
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
