/*
 * Plays an animated Movie scaled to the view's measured size and centred in its bounds. Callers
 * assign movie and playing directly. onMeasure derives a separate scale for each axis from the
 * measure specs. onLayout turns the leftover space into centring offsets. onDraw picks the frame
 * from elapsed uptime and calls invalidate, so it keeps redrawing while playing is true.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint({"AppCompatCustomView"})
public class GifView extends View {
    public int measuredHeight;
    public int measuredWidth;
    public Movie movie;
    public Paint p;
    public boolean playing;
    public float scaleX;
    public float scaleY;
    public long start;
    public float x;
    public float y;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        p = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.playing) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // A start of 0 marks the first frame, so setting start back to 0 restarts the
            // animation from its beginning.
            if (this.start == 0) {
                this.start = uptimeMillis;
            }
            if (this.movie != null) {
                this.p.setAntiAlias(true);
                int duration = this.movie.duration();
                // A zero duration, as in a single-frame movie, is replaced by 1000 so that the
                // modulo below never divides by zero.
                if (duration == 0) {
                    duration = 1000;
                }
                // Example: start 1000, now 3500 and duration 1000 give a frame time of 500, which
                // makes playback loop.
                this.movie.setTime((int) ((uptimeMillis - this.start) % ((long) duration)));
                if (Build.VERSION.SDK_INT >= 21) {
                    canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.p);
                } else {
                    canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.p, 31);
                }
                canvas.scale(this.scaleX, this.scaleY);
                // x and y are in view pixels, so dividing by the scale turns them into coordinates
                // in the scaled canvas.
                this.movie.draw(canvas, this.x / this.scaleX, this.y / this.scaleY);
                canvas.restore();
                // Requests the next frame; drawing continues only while playing stays true and
                // movie is non-null.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // These offsets are 0 when the view gets exactly its measured size, and positive when the
        // parent gives it more room.
        this.x = (getWidth() - this.measuredWidth) / 2.0f;
        this.y = (getHeight() - this.measuredHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int i, int i2) {
        int suggestedMinimumWidth;
        int suggestedMinimumHeight;
        float f;
        float f2 = 1.0f;
        if (this.movie != null) {
            int width = this.movie.width();
            int height = this.movie.height();
            int mode = MeasureSpec.getMode(i);
            // Mode 0 is UNSPECIFIED, which keeps the native size; otherwise the given size sets
            // the scale. Example: a 100-pixel-wide movie with a 300-pixel spec gets scale 3. Each
            // axis is scaled separately, so the aspect ratio can change.
            if (mode != 0) {
                int size = MeasureSpec.getSize(i);
                f = ((float) size) / ((float) width);
            } else {
                f = 1.0f;
            }
            int mode2 = MeasureSpec.getMode(i2);
            if (mode2 != 0) {
                int size2 = MeasureSpec.getSize(i2);
                f2 = ((float) size2) / ((float) height);
            }
            this.scaleX = f;
            this.scaleY = f2;
            this.measuredWidth = (int) (((float) width) * this.scaleX);
            this.measuredHeight = (int) (((float) height) * this.scaleY);
            setMeasuredDimension(this.measuredWidth, this.measuredHeight);
            return;
        }
        // With no movie set, the view reports only the suggested minimum size.
        suggestedMinimumWidth = getSuggestedMinimumWidth();
        suggestedMinimumHeight = getSuggestedMinimumHeight();
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight);
    }
}
