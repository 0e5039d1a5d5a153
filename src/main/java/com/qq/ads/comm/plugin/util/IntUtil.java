package com.qq.ads.comm.plugin.util;

import android.content.Context;

public class IntUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
