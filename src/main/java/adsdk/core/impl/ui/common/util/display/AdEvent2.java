/*
 * RGB_565 stores two bytes per pixel instead of ARGB_8888's four, which halves image memory but
 * drops alpha.
 */
package adsdk.core.impl.ui.common.util.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class AdEvent2 {
    // decode options for ad images
    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }
}
