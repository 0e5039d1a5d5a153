/*
 * Draws a circular countdown: a filled disc, a stroke arc that grows clockwise from twelve o'clock
 * as time runs out, and the remaining whole seconds as centred text. The constructor reads
 * colours, stroke width, text size and the initial text from attributes. initPaints then builds
 * the paints and a StaticLayout from that text, and the layout also sizes the view when a
 * dimension is not exact. startCountDown replaces any running CountDownTimer with one ticking
 * every 50 ms; each tick recomputes sweepAngle and endText and redraws, and the listener is told
 * of start and finish. timeLength, set through setTimeLength, is the full duration the arc is
 * measured against.
 */
package com.x.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import app.analytics.common.base.util.Logger4;

public class CircleCountdownView extends View {

    private static final String LOG_TAG = CircleCountdownView.class.getSimpleName();
    private static final int DEFAULT_FILL_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_STROKE_COLOR = 0xFF6ADBFE;
    private static final float DEFAULT_TEXT_SIZE = 50F;
    private static final float DEFAULT_STROKE_WIDTH = 5F;

    private Paint fillPaint;
    private TextPaint textPaint;
    private Paint strokePaint;
    private String defaultText = "";
    private int fillColor;
    private int textColor;
    private int strokeColor;
    private String endText;
    private float strokeWidth;
    private float textSize;
    private float sweepAngle = 0F;
    /**
     * Total duration in ms, 5000 by default; every sweep fraction is taken against it.
     */
    private long timeLength = 5 * 1000;
    private CountDownListener listener;
    public CountDownTimer countDownTimer = null;

    public CircleCountdownView(final Context context) {
        this(context, null);
    }

    public CircleCountdownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The indices passed to getColor, getDimension and getString are positions in this array,
        // not attribute ids: 0 fill colour, 1 stroke colour, 2 stroke width, 3 text, 4 text
        // colour, 5 text size. Reordering the array changes which attribute feeds which field.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.bvn,
                R.attr.qlr,
                R.attr.nxo,
                R.attr.fg4,
                R.attr.nyn,
                R.attr.vmr,
        });
        fillColor = a.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        strokeColor = a.getColor(1, DEFAULT_STROKE_COLOR);
        endText = a.getString(3);
        // Without the text attribute the text is empty, so the layout built in initPaints has zero
        // width.
        if (endText == null) {
            endText = defaultText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The layout is exactly as wide as the measured text, so the text fits on one line; the
        // layout keeps this text even after endText changes.
        final int statictextW = (int) textPaint.measureText(endText);
        textLayout = new StaticLayout(endText, textPaint, statictextW, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        // Integer division happens before the cast, so an odd side loses half a pixel: a minimum
        // side of 101 gives radius 50.
        final float radius = (float) (Math.min(w, h) / 2);
        canvas.drawCircle(w / 2, h / 2, radius, fillPaint);
        // Either branch bounds the arc by the 2*radius square centred in the view, inset by half
        // the stroke width so the stroke stays inside the disc.
        if (w > h) {
            canvas.drawArc(new RectF(w / 2 - radius + strokeWidth / 2, 0 + strokeWidth / 2, w / 2 + radius - strokeWidth / 2, h - strokeWidth / 2), -90F, sweepAngle, false, strokePaint);
        } else {
            canvas.drawArc(new RectF(strokeWidth / 2, h / 2 - radius + strokeWidth / 2, w - strokeWidth / 2, h / 2 - strokeWidth / 2 + radius), -90F, sweepAngle, false, strokePaint);
        }
        final int centerX = w / 2;
        final int centerY = h / 2;
        // The baseline is moved down by half the text size minus the descent, so the glyphs sit
        // roughly on the centre line.
        canvas.drawText(endText, centerX, centerY - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        canvas.translate(w / 2, h / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    private StaticLayout textLayout;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an EXACTLY spec the view takes the StaticLayout's size, i.e. the measured width
        // of the text at construction time.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : textLayout.getWidth(), heightMode == MeasureSpec.EXACTLY ? heightSize : textLayout.getHeight());
    }

    public void setCountDownTimerListener(final CountDownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String endText2) {
        this.endText = endText2;
        if ((textPaint != null) && (!TextUtils.isEmpty(endText2))) {
            // Only this one text switches to the 35 px size, and nothing here sets the size back.
            if (endText2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                textPaint.setTextSize(35);
            }
        }
        this.invalidate();
    }

    public void setTimeLength(long length) {
        timeLength = length;
        // Shows whole seconds, e.g. a length of 5500 shows 5.
        endText = String.valueOf(length / 1000);
        invalidate();
    }

    public void startCountDown(long surplusTime) {
        if (listener != null) {
            listener.onCountDownStart();
        }
        // Cancelling first leaves a single timer updating sweepAngle and endText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (surplusTime > 0) {
            // A resumed countdown starts the arc at the elapsed fraction: timeLength 5000 and
            // surplusTime 2000 give 3000/5000*360 = 216 degrees.
            sweepAngle = (float) (timeLength - surplusTime) / (float) timeLength * 360;
            endText = String.valueOf(surplusTime / 1000);
            // When the seconds text equals the first decoded string and at least 50 ms remain, it
            // is replaced by a second decoded string; onTick applies the same rule.
            if (endText.equals(HexDecryptUtils.decrypt(new byte[]{}, 109)) && surplusTime / 50 > 0) {
                endText = HexDecryptUtils.decrypt(new byte[]{}, 90);
            }
            invalidate();
        } else {
            // A non-positive surplus restarts the full timeLength with an empty arc; the text is
            // left unchanged until the first tick redraws.
            surplusTime = 0;
            sweepAngle = 0;
        }
        Logger4.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 7) + timeLength + Base64DecryptUtils.decrypt(new byte[]{}, 137) + surplusTime);
        // Runs for surplusTime, or for the whole timeLength when nothing remains, ticking every 50
        // ms.
        countDownTimer = new CountDownTimer(surplusTime > 0 ? surplusTime : timeLength, 50) {

            @Override
            public void onTick(final long millisUntilFinished) {
                // The arc is measured against timeLength, not this timer's length: with timeLength
                // 5000 and 1200 ms left, the sweep is 3800/5000*360 = 273.6 degrees.
                sweepAngle = (float) (timeLength - millisUntilFinished) / (float) timeLength * 360;
                endText = String.valueOf(millisUntilFinished / 1000);
                if (endText.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130)) && millisUntilFinished / 50 > 0) {
                    endText = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can leave the arc short of a full circle, so finishing sets 360
                // before the listener is told.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        }.start();
    }

    /**
     * Cancelling does not call onCountDownFinish, and the arc and text stay where they were.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public static interface CountDownListener {

        void onCountDownStart();

        void onCountDownFinish();
    }

}
