package app.sdk.lib.core.ads.style.util;

import android.content.Context;

/** dp / px / text-size conversions (one class for every package that imports a DisplayUtils). */
public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The text size in sp that fills the given height in px. */
    public static float caculateTextSize(Context context, float heightPx) {
        return heightPx / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
