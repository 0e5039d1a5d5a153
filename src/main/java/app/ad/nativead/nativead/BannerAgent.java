/*
 * BannerAgent's startLoad, show and close do nothing, so it only keeps the timed-out request it
 * inherits from BaseAgent.
 */
package app.ad.nativead.nativead;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.manager.Navigator;

public class BannerAgent extends BaseAgent {
    public void startLoad(AdCallback callback) {
    }

    public void show(AdCallback callback, Navigator rewardCallback) {
    }

    public void close(AdCallback callback) {
    }
}
