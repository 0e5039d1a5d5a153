package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.core.core.core.core.utils.LayoutKeyGuard;

/**
 * Small UI helpers of the SDK.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Shows a toast on the main thread; duration 1 is long, otherwise short. */
    public static void showToast(final Context context, final String text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
