/*
 * The class never sets its public InitAgent field, and its show, loadAd, close and startLoad
 * bodies are empty, so every call returns at once.
 */
package app.ad.nativead.nativead;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.manager.Navigator;

public class SplashAgent extends BaseAgent {
    public InitAgent initAgent;

    public void show(AdCallback callback) {
    }

    public void loadAd(AdCallback callback, Navigator rewardCallback) {
    }

    public void close() {
    }

    public void startLoad(String key, String placementType, String slotId, String placementSlotId) {
    }
}
