package adsdk.core.internal.impl.module.utils.app;

import adsdk.core.base.common.internal.utils.Sdk;

/**
 * Whether the named app is installed, so that popups may show in it.
 */
public final class AppChecker {
    public static boolean isShowable(String name, String version) {
        try {
            Sdk.getContext().getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
