package app.ad.common.util.display;

import android.content.Context;

public class Size {
    /** dp to px. */
    public static int getWidth(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
