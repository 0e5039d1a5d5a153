package adsdk.core.internal.impl.module.utils.app;

import adsdk.core.base.common.internal.utils.Sdk;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * Whether the named app is installed, so that popups may show in it.
 */
public final class AppChecker {
    public static boolean isShowable(String name, String version) {
        return DeviceUtils.hasPackage(Sdk.getContext(), name);
    }
}
