package ads.sdk.platform.core.device;

import android.content.res.Configuration;

import adsdk.core.base.common.internal.utils.Sdk;

public class ScreenInfo {
    private static final ScreenInfo INSTANCE = new ScreenInfo();

    public static ScreenInfo getInstance() {
        return INSTANCE;
    }

    // 0 in landscape, 1 in portrait
    public int getOrientation() {
        return Sdk.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
