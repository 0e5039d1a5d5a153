/*
 * Reads the app's cache directory and package name from the SDK's stored Context.
 */
package adsdk.core.internal.impl.module.utils;

import java.io.File;

import adsdk.core.base.common.internal.utils.Sdk;

public final class FileUtils {
    public static File getCacheDir() {
        return Sdk.getContext().getCacheDir();
    }

    // the host app's package name
    public static String getName() {
        return Sdk.getContext().getPackageName();
    }
}
