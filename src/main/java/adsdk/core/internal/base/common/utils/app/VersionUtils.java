/*
 * Passes the Context to AppInfoUtils unchanged and returns its version code.
 */
package adsdk.core.internal.base.common.utils.app;

import android.content.Context;

import ad.sdk.core.common.internal.util.app.AppInfoUtils;

public final class VersionUtils {
    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }
}
