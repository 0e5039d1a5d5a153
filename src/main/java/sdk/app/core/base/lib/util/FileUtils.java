/*
 * Returns the context the AppContext singleton holds, reading it afresh on each call instead of
 * caching it.
 */
package sdk.app.core.base.lib.util;

import android.content.Context;

import app.core.platform.base.context.AppContext;

public final class FileUtils {
    private FileUtils() {
    }

    /** the application context */
    public static Context appVersion() {
        return AppContext.getInstance().getContext();
    }
}
