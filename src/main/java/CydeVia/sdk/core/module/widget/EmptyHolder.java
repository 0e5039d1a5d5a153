/*
 * A TextView that shrinks its font so the text fits the width it was last measured at. onMeasure
 * stores the usable width, which is the spec size minus the margin, in cancelListener. Each onDraw
 * then measures the current text with cancelListener(Paint, String), scales the size down in
 * proportion when the text is too wide, and clamps it between bindAd and confirmButton. It then
 * logs the result, applies it in pixels and draws. bindAd(Context, AttributeSet) fills the three
 * bounds with pixel defaults and lets XML attributes override them; every constructor runs it.
 */
package CydeVia.sdk.core.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import CydeVia.sdk.core.support.display.DisplayUtils;
import CydeVia.sdk.core.support.log.Logger4;

/**
 * 根据可用宽度自动缩放字体大小的 TextView
 */
@SuppressLint("AppCompatCustomView")
public class EmptyHolder extends TextView {

    /**
     * 最小字体大小
     */
    public float bindAd = 4;

    /**
     * 最大字体大小
     */
    public float confirmButton = 10;

    /**
     * 最大宽度
     */
    public int cancelListener;

    /**
     * 宽度边距
     */
    public float appVersion = 6;

    public EmptyHolder(Context context) {
        this(context, null);
        bindAd(context, null);
    }

    public EmptyHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        bindAd(context, attrs);
    }

    public EmptyHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindAd(context, attrs);
    }

    /**
     * Returns the width margin, in pixels when it comes from bindAd; setmMargin stores its
     * argument unchanged, with no unit conversion.
     */
    public float getmMargin() {
        return appVersion;
    }

    public float getmMaxTextSize() {
        return confirmButton;
    }

    /**
     * @return the mMinTextSize
     */
    public float getmMinTextSize() {
        return bindAd;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float mMinTextSize = bindAd;
        // The width budget from the last onMeasure. It is 0 before any measure, so any non-empty
        // text counts as too wide, the size drops to 0 and is then raised to the minimum.
        float mMaxWidth = cancelListener;
        float mTextWidth = cancelListener(getPaint(), getText().toString());
        if (mTextWidth > mMaxWidth) {
            // This is the text width per unit of font size, which assumes width grows linearly
            // with size: 200 px wide at size 20 gives 10, and a 150 px budget gives a new size of
            // 15.
            float mTextRatio = mTextWidth / textSize;
            textSize = mMaxWidth / mTextRatio;
        }
        // The minimum is applied before the maximum, so if the minimum is set above the maximum,
        // the maximum wins.
        if (textSize < mMinTextSize) {
            textSize = mMinTextSize;
        }
        if (textSize > confirmButton) {
            textSize = confirmButton;
        }
        // The chosen size and the current maximum are appended to message prefixes and logged on
        // every draw.
        String sizeMessage = HexDecryptUtils.decrypt(new byte[]{}, 59) + textSize;
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 245), sizeMessage);
        String maxSizeMessage = Base64DecryptUtils.decrypt(new byte[]{}, 110) + confirmButton;
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 87), maxSizeMessage);
        // Pixel units match the bounds, which are pixel dimensions from bindAd or from the
        // setters.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize2 = MeasureSpec.getSize(widthMeasureSpec);
        // The float result is truncated: a 300 px spec size and a 12.5 px margin give (int) 287.5
        // = 287.
        cancelListener = (int) (widthSpecSize2 - appVersion);
    }

    public void setmMargin(float mMargin) {
        this.appVersion = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.confirmButton = mMaxTextSize;
    }

    /**
     * @param mMinTextSize the mMinTextSize to set
     */
    public void setmMinTextSize(float mMinTextSize) {
        this.bindAd = mMinTextSize;
    }

    /**
     * The defaults 8, 14 and 6 are passed through DisplayUtils.toPx. getDimension indexes follow
     * the order of the requested attribute array: 0 sets the margin, 1 the maximum and 2 the
     * minimum. With no attrs, only the defaults apply.
     */
    public final void bindAd(Context context, AttributeSet attrs) {
        bindAd = DisplayUtils.toPx(context, 8.0F);
        confirmButton = DisplayUtils.toPx(context, 14.0F);
        appVersion = DisplayUtils.toPx(context, 6.0F);
        if (attrs == null)
            return;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.ays, R.attr.jr5, R.attr.ep7});
        bindAd = a.getDimension(2, bindAd);
        confirmButton = a.getDimension(1, confirmButton);
        appVersion = a.getDimension(0, appVersion);
        a.recycle();
    }

    /**
     * 计算文本的宽度
     */
    public int cancelListener(Paint paint, String text) {
        // Null or empty text has width 0, which never triggers shrinking.
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int count = 0;
        for (int i = 0; i < length; i++) {
            // Each character's width is rounded up separately, so the total can exceed the real
            // width: three characters of 4.2 px count as 15 rather than 12.6.
            count += (int) Math.ceil(widths[i]);
        }
        return count;
    }
}
