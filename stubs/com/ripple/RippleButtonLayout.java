/*
 * Stand-in for a ripple-effect button library: a frame holding one button TextView; the ripple is drawn as a plain
 * background colour.
 */
package com.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RippleButtonLayout extends FrameLayout {
    private final TextView button;

    public RippleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return button;
    }

    public void setButtonColor(int color) {
        button.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        setBackgroundColor(color);
    }
}
