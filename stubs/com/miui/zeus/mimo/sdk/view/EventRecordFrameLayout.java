// Stand-in for the MiMo ad SDK's touch-recording FrameLayout (com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.sdk.core.common.internal.analytics.AdEvent2;

public class EventRecordFrameLayout extends FrameLayout {
    private AdEvent2 info = new AdEvent2();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            info = new AdEvent2();
            info.downX = (int) ev.getX();
            info.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            info.upX = (int) ev.getX();
            info.upY = (int) ev.getY();
            info.width = getWidth();
            info.height = getHeight();
            info.screenX = loc[0];
            info.screenY = loc[1];
        }
        return super.dispatchTouchEvent(ev);
    }

    public AdEvent2 getViewEventInfo() {
        return info;
    }
}
