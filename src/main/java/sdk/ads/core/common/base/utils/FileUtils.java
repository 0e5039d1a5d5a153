/*
 * Returns the context held by the AppContext singleton; KeyValueStore opens its preferences with
 * it.
 */
package sdk.ads.core.common.base.utils;

import android.content.Context;

import app.core.platform.base.context.AppContext;

public final class FileUtils {
    private FileUtils() {
    }

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
