/*
 * Loads ad images into ImageView instances using URLs chosen by ad type, by style or from plugin
 * settings. resolveImageUrl builds a settings key from a per-type-group prefix, a shared suffix
 * and an extra suffix when z is true, then reads it from the plugin settings with a second value
 * picked by group and z. The loadImage overloads and loadNativeUnifiedImage pass the result to the
 * shared ImageLoaderRegistry. isImageReady checks a per-position integer setting, and the two size
 * helpers convert fixed dp values to pixels with the plugin context.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.core.config.AdUrlResolver;
import com.qq.e.comm.plugin.image.ImageLoaderRegistry;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class AdImageLoader {
    /**
     * Converts 15 dp to pixels for the current display density, so the result differs between
     * devices.
     */
    public static int getSmallSizePx() {
        return DeviceUtils.dp2px(PluginEnvironment.getInstance().getContext(), 15);
    }

    /**
     * Same conversion for 44 dp.
     */
    public static int getLargeSizePx() {
        return DeviceUtils.dp2px(PluginEnvironment.getInstance().getContext(), 44);
    }

    public static void loadImage(ImageView imageView, AdType adType) {
        loadImage(imageView, adType, false);
    }

    /**
     * Does nothing when the view is null or the resolved URL is empty, so callers need no checks
     * of their own.
     */
    public static void loadImage(ImageView imageView, AdType adType, boolean z) {
        String resolveImageUrl = resolveImageUrl(adType, z);
        if (imageView != null && !TextUtils.isEmpty(resolveImageUrl)) {
            ImageLoaderRegistry.getInstance().load(resolveImageUrl, imageView);
        }
    }

    public static void loadImageByStyle(ImageView imageView, int style, boolean z) {
        if (imageView != null) {
            // Style 2 is decoded into a bitmap directly; every other style is loaded by URL.
            if (2 != style) {
                // Style 1 picks one of two strings by z; every other style except 2, including 0
                // or negative values, uses one fixed string.
                String url = 1 == style
                        ? z
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 43)
                        : Base64DecryptUtils.decrypt(new byte[]{}, 206)
                        : HexDecryptUtils.decrypt(new byte[]{}, 209);
                ImageLoaderRegistry.getInstance().load(url, imageView);
            } else {
                imageView.setImageBitmap(BitmapUtil2.decodeBitmap(HexDecryptUtils.decrypt(new byte[]{}, 107)));
            }
        }
    }

    /**
     * Unlike loadImage, this passes the view and URL to the registry without null or empty checks.
     */
    public static void loadNativeUnifiedImage(ImageView imageView, boolean z) {
        ImageLoaderRegistry.getInstance().load(resolveImageUrl(AdType.NATIVEUNIFIEDAD, z), imageView);
    }

    /**
     * This one-argument form treats the ad as native unified with z set to false.
     */
    public static void loadImage(ImageView imageView) {
        loadNativeUnifiedImage(imageView, false);
    }

    /**
     * Returns true only when the ad data and its creative id are present and the integer setting
     * for this ad's position id equals 1; any other value, including the 0 passed as the last
     * argument, yields false.
     */
    public static boolean isImageReady(AdData adData) {
        if (adData == null) {
            return false;
        }
        String creativeId = adData.getCreativeId();
        if (TextUtils.isEmpty(creativeId)) {
            return false;
        }
        AdUrlResolver settings = PluginEnvironment.getInstance().getSettings();
        String posId = adData.getPosId();
        return settings.getInteger(HexDecryptUtils.decrypt(new byte[]{}, 233), posId, 0) == 1;
    }

    public static String resolveImageUrl(AdType adType, boolean z) {
        String str;
        String str2;
        // The four reward-video and full-screen interstitial types share one key prefix, and every
        // other type uses a second prefix. When z is true both groups use the same second value,
        // so only their prefixes differ.
        switch (adType) {
            case REWARDVIDEOAD:
            case REWARDVIDEOAD2:
            case INTERSTITIAL3_FULL:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                str = HexDecryptUtils.decrypt(new byte[]{}, 53);
                if (z) {
                    str2 = Base64DecryptUtils.decrypt(new byte[]{}, 137);
                } else {
                    str2 = Base64DecryptUtils.decrypt(new byte[]{}, 63);
                }
                break;
            default:
                str = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                if (z) {
                    str2 = Base64DecryptUtils.decrypt(new byte[]{}, 137);
                } else {
                    str2 = HexDecryptUtils.decrypt(new byte[]{}, 161);
                }
                break;
        }
        // For a reward-video ad with z true, the key has three parts: the group prefix, the shared
        // suffix and the z suffix.
        String decrypt = str + Base64DecryptUtils.decrypt(new byte[]{}, 143);
        if (z) {
            decrypt = decrypt + HexDecryptUtils.decrypt(new byte[]{}, 76);
        }
        // str2, chosen above by group and z, is passed as the second argument to getString.
        return PluginEnvironment.getInstance().getSettings().getString(decrypt, str2);
    }
}
