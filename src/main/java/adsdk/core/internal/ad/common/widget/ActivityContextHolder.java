/*
 * A popup window whose dismiss may hand control to a listener instead of closing. dismiss reads
 * the caller's method name from a stack trace and compares it with a decoded constant. When they
 * match and a listener is set, only the listener is notified. superDismiss gives the listener a
 * way to really close the window.
 */
package adsdk.core.internal.ad.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ActivityContextHolder extends PopupWindow {
    public DismissListener dismissListener;

    public ActivityContextHolder(Context context) {
        super(context);
    }

    public ActivityContextHolder(View contentView) {
        super(contentView);
    }

    // When called from the matched caller, the listener handles the dismiss instead.
    @Override
    public void dismiss() {
        // Element 0 is dismiss itself, so element 1 is the method that called it.
        StackTraceElement[] elements = new Exception().getStackTrace();
        if (elements.length >= 2) {
            String callMethod = elements[1].getMethodName();
            if (Base64DecryptUtils.decrypt(new byte[]{43, 53, 76, 104, 107, 102, 67, 69, 53, 52, 47, 69, 111, 100, 105,
                    100, 54, 52, 55, 103, 108, 65, 61, 61, 10}, 159).equals(callMethod)) {
                DismissListener listener = this.dismissListener;
                if (listener != null) {
                    listener.onDismissRequested();
                    return;
                }
            }
        }
        // Every other caller, or a matching caller with no listener set, closes the window
        // normally.
        superDismiss();
    }

    /**
     * Passing null removes the listener, so every dismiss call closes the window.
     */
    public void bindAd(DismissListener listener) {
        this.dismissListener = listener;
    }

    public final void superDismiss() {
        super.dismiss();
    }

    public interface DismissListener {
        void onDismissRequested();
    }
}
