// Stand-in for the MiMo ad SDK's touch-recording FrameLayout (com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.sdk.core.common.internal.analytics.AdEvent2;

public class EventRecordFrameLayout extends FrameLayout {
    private AdEvent2 info = new AdEvent2();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        info = EventRecordRelativeLayout.record(this, info, ev);
        return super.dispatchTouchEvent(ev);
    }

    public AdEvent2 getViewEventInfo() {
        return info;
    }
}
