/*
 * Absolute path of the held Application's cache directory; the Application must be set first.
 */
package app.sdk.core.internal.base.util;

import app.sdk.core.core.lib.ActivityContextHolder;

public class FileUtils {
    /** The app's cache folder. */
    public static String getCacheDir() {
        return ActivityContextHolder.getInstance().application.getCacheDir().getAbsolutePath();
    }
}
