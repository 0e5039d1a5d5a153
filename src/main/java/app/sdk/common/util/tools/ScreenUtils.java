package app.sdk.common.util.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class ScreenUtils {
    public static Size getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }
}
