/*
 * Converts an ADSize into a width and height in dp, each bounded by the current screen size.
 * Non-positive sizes other than the accepted special values are logged as warnings but still
 * converted. Any non-positive width becomes the full screen width, and any negative height becomes
 * 0, before both values are clamped to the screen.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class AdSizeUtils {

    public static Pair<Integer, Integer> clampAdSize(ADSize adSize, Context context) {
        // -1 is the only non-positive width accepted without a warning; values such as 0 or -5 are
        // logged and then handled the same way below.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(Base64DecryptUtils
                            .decrypt(new byte[]{}, 248),
                    null);
        }

        // Likewise, -2 is the only non-positive height accepted without a warning.
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(HexDecryptUtils
                            .decrypt(new byte[]{}, 140),
                    null);
        }

        // Screen pixels are converted to dp so they can be compared with the ADSize values.
        int maxWidthDp = DeviceUtils.px2dp(context,
                DeviceUtils.getScreenWidth(context));
        int maxHeighDp = DeviceUtils.px2dp(context,
                DeviceUtils.getScreenHeight(context));

        // Width and height fall back differently: a width of -1 becomes the full screen width,
        // while a height of -2 becomes 0.
        int adSizeWidth = adSize.getWidth() <= 0 ? maxWidthDp : adSize.getWidth();
        int adSizeHeight = Math.max(adSize.getHeight(), 0);

        // Example on a 360x640 dp screen: (500, 200) yields (360, 200), and (-1, -2) yields (360,
        // 0).
        int width = adSizeWidth <= maxWidthDp ? adSizeWidth : maxWidthDp;
        int height = adSizeHeight <= maxHeighDp ? adSizeHeight : maxHeighDp;

        return new Pair<Integer, Integer>(width, height);
    }
}
