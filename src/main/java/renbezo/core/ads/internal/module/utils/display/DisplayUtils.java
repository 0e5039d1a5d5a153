package renbezo.core.ads.internal.module.utils.display;

import android.content.Context;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp(context, dp);
    }
}
