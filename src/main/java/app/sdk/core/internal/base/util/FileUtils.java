package app.sdk.core.internal.base.util;

import app.sdk.core.lib.sdk.AppConfig;

public class FileUtils {
    /** The app's cache folder. */
    public static String getCacheDir() {
        return AppConfig.instance.application.getCacheDir().getAbsolutePath();
    }
}
