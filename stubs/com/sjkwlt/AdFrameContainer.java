/*
 * Stand-in for the ad SDK's media frame: a FrameLayout that keeps its height at width / ratio
 * (portrait orientation) or its width at height * ratio (landscape, orientation 0).
 */
package com.sjkwlt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdFrameContainer extends FrameLayout {
    private float ratio = 16f / 9f;
    private int screenOrientation = 1;

    public AdFrameContainer(Context context) {
        super(context);
    }

    public AdFrameContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0 && screenOrientation != 0 && w > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (w / ratio), MeasureSpec.EXACTLY);
        } else if (ratio > 0 && screenOrientation == 0 && h > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (h * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
