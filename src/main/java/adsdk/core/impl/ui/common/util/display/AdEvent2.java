package adsdk.core.impl.ui.common.util.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import adsdk.core.internal.common.base.util.display.DensityUtils;

public final class AdEvent2 {
    // decode options for ad images
    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    public static int dp(Context context, int dp) {
        return DensityUtils.dp(context, dp);
    }
}
