package app.sdk.lib.core.ads.style.util;

import android.content.Context;

/** The text-size conversion (dp and px go through DeviceUtils). */
public class DisplayUtils {
    /** The text size in sp that fills the given height in px. */
    public static float caculateTextSize(Context context, float heightPx) {
        return heightPx / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
