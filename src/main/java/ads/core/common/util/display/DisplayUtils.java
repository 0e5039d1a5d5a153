package ads.core.common.util.display;

import android.content.Context;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp(Context context, int dp) {
        return DensityUtils.dp(context, dp);
    }
}
