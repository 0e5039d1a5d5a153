package ads.core.base.common.view;

import android.app.Activity;

public final class ScreenUtils {
    // dp to px in the Activity's display
    public static int getWidth(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
