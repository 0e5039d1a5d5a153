/*
 * Reports the current screen orientation as 0 or 1, read from the SDK context's configuration on
 * every call.
 */
package ads.core.base.base.device;

import android.content.res.Configuration;

import adsdk.core.base.common.internal.utils.Sdk;

public class OrientationHolder {
    private static final OrientationHolder INSTANCE = new OrientationHolder();

    public static OrientationHolder getInstance() {
        return INSTANCE;
    }

    // 0 in landscape, 1 in portrait
    public int getOrientation() {
        // Any value other than landscape, such as undefined, counts as portrait and gives 1.
        return Sdk.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
