package ads.core.sdk.app.startup;

import com.daltelix.wvottx;

/**
 * The app's start-up delegate: once the ad sources are handed to the mediation layer, the native config is
 * resolved ahead of the first ad.
 */
public final class AppDelegate {
    private AppDelegate() {
    }

    public static void preResolve() {
        wvottx.getConfig();
    }
}
