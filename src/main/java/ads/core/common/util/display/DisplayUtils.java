package ads.core.common.util.display;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
