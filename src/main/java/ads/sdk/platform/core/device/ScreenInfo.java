/*
 * An eager singleton that reads the orientation straight from OrientationHolder and keeps no copy
 * of its own.
 */
package ads.sdk.platform.core.device;

import ads.core.base.base.device.OrientationHolder;

public class ScreenInfo {
    private static final ScreenInfo INSTANCE = new ScreenInfo();

    public static ScreenInfo getInstance() {
        return INSTANCE;
    }

    // 0 in landscape, 1 in portrait
    public int getOrientation() {
        return OrientationHolder.getInstance().getOrientation();
    }
}
