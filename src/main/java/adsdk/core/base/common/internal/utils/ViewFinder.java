/*
 * Finds and inflates views, optionally tagging each one with a ClickAreaType, and supplies
 * visibility and text-fitting helpers. The shorter findView and inflate overloads funnel into
 * versions that call setClickArea only when both the view and the type are non-null. setClickArea
 * writes the type's tag and getClickArea reads a String tag back, each under a view id resolved
 * through ResourceIds. adjustTextWhenLaidOut delays ellipsize until the TextView has a positive
 * width.
 */
package adsdk.core.base.common.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int viewId) {
        return (T) activity.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int viewId) {
        return (T) parent.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int viewId, ClickAreaType type) {
        View view = findView(activity, viewId);
        if (view != null && type != null) {
            setClickArea(view, type);
        }
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int viewId, ClickAreaType type) {
        View view = findView(parent, viewId);
        if (view != null && type != null) {
            setClickArea(view, type);
        }
        return (T) view;
    }

    /**
     * With a non-null parent, LayoutInflater.inflate(int, ViewGroup) attaches the new view and
     * returns the parent. In that case the click-area tag lands on the parent, not on the inflated
     * view.
     */
    public static View inflate(Context context, int layoutId, ViewGroup parent, ClickAreaType type) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent);
        if (view != null && type != null) {
            setClickArea(view, type);
        }
        return view;
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent, null);
    }

    public static View inflate(Context context, int layoutId, ClickAreaType type) {
        return inflate(context, layoutId, null, type);
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null, null);
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot, ClickAreaType type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
        if (view != null && type != null) {
            setClickArea(view, type);
        }

        return view;
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return inflate(parent, layoutId, attachToRoot, null);
    }

    /**
     * Passing false for attachToRoot returns the inflated view itself, sized by the parent's
     * layout params but not added to it.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId, false, null);
    }

    /**
     * Only the vertical extent is compared. For example, with a measured height of 200 and a
     * percentage of 0.5, the visible rect must be at least 100 px tall. A zero width or height
     * always yields false.
     */
    public static boolean isVisible(View view, double percentage) {
        if (view == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 19) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view)) {
            return false;
        }

        Rect r = new Rect();
        if (!view.getGlobalVisibleRect(r)) {
            return false;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        boolean visible = false;
        if (height > 0 && width > 0 && r.bottom - r.top >= height * percentage) {
            visible = true;
        }

        return visible;
    }

    /**
     * Before KitKat, a non-null window token serves as the attached test.
     */
    public static boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    public static <T extends View> void setClickArea(T view, ClickAreaType type) {
        // View.setTag(int, Object) throws IllegalArgumentException when the key is not an
        // application resource id, so a 0 from getViewId fails here.
        view.setTag(ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 0x16)), type.getTag());
    }

    public static <T extends View> ClickAreaType getClickArea(T view) {
        if (view == null) {
            return null;
        }
        // Returns null when the view has no tag under this id or the tag is not a String.
        Object tag = view.getTag(ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 0x97)));
        if (!(tag instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) tag);
    }

    public static void enableMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll indefinitely. The marquee only runs while
        // the view is selected, so setSelected(true) starts it.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    public static void adjustTextWhenLaidOut(final TextView textView) {
        if (textView.getWidth() > 0) {
            ellipsize(textView);
        } else {
            // The listener removes itself on the first layout pass with a positive width, so
            // ellipsize runs once. If the width never becomes positive, the listener stays
            // registered.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewFinder.adjustText(textView);
                    }
                }
            });
        }
    }

    public static void adjustText(TextView textView) {
        ellipsize(textView);
    }

    public static void ellipsize(TextView view) {
        CharSequence sequence = view.getText();
        if (sequence == null) {
            return;
        }
        String str = sequence.toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        TextPaint paint = view.getPaint();
        if (paint == null) {
            return;
        }
        int strWidth = (int) paint.measureText(str);
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // The text is left unchanged when it fits inside the width minus the horizontal padding.
        if (viewWidth > strWidth) {
            return;
        }

        // Keeps the first six characters and appends a suffix
        if (str.length() > 6) {
            str = str.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{}, 0x95);
        }

        // Text of six characters or fewer is not shortened, but the view is still resized. For
        // example, text measuring 80 px with 8 px padding on each side and 6 dp equal to 12 px
        // gives a width of 108. setLayoutParams runs even when params is null.
        int newStrWidth = (int) paint.measureText(str);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = newStrWidth + view.getPaddingLeft() + view.getPaddingRight() + DeviceUtils.dp2px(view.getContext(), 6.0F);
        }
        view.setLayoutParams(params);
        view.setText(str);
    }
}
