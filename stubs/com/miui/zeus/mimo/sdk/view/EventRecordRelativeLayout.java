// Stand-in for the MiMo ad SDK's touch-recording RelativeLayout (com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ad.sdk.core.common.internal.analytics.AdEvent2;

public class EventRecordRelativeLayout extends RelativeLayout {
    private AdEvent2 info = new AdEvent2();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        info = record(this, info, ev);
        return super.dispatchTouchEvent(ev);
    }

    public AdEvent2 getViewEventInfo() {
        return info;
    }

    static AdEvent2 record(View v, AdEvent2 info, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            info = new AdEvent2();
            info.downX = (int) ev.getX();
            info.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            info.upX = (int) ev.getX();
            info.upY = (int) ev.getY();
            info.width = v.getWidth();
            info.height = v.getHeight();
            info.screenX = loc[0];
            info.screenY = loc[1];
        }
        return info;
    }
}
