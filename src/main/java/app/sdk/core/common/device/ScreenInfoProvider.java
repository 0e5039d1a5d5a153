/*
 * Builds a ScreenInfo from the display metrics of the given context's resources, in pixels.
 */
package app.sdk.core.common.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfoProvider {
    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenInfo(dm.widthPixels, dm.heightPixels);
    }
}
