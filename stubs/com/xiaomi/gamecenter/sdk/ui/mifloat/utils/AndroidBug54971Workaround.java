/* Stand-in for the floating-ball utilities: reports the soft keyboard's height as the visible frame shrinks and grows. */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class AndroidBug54971Workaround {
    private AndroidBug54971Workaround() {
    }

    public interface SoftInputListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void watch(final View root, final SoftInputListener listener) {
        final int[] last = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int hidden = root.getRootView().getHeight() - r.bottom;
                if (hidden > 150 && last[0] <= 150) listener.onKeyboardShown(hidden);
                else if (hidden <= 150 && last[0] > 150) listener.onKeyboardHidden(hidden);
                last[0] = hidden;
            }
        });
    }
}
