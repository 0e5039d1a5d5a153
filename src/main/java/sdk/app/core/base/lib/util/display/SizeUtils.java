package sdk.app.core.base.lib.util.display;

import android.content.Context;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class SizeUtils {
    private SizeUtils() {
    }

    /** dp to px; 0 without a context */
    public static int getOffset(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return DensityUtils.dp(context, dp);
    }
}
