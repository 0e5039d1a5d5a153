package ads.core.base.common.view;

import android.app.Activity;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class ScreenUtils {
    // dp to px in the Activity's display
    public static int getWidth(Activity activity, int dp) {
        return DensityUtils.dp(activity, dp);
    }
}
