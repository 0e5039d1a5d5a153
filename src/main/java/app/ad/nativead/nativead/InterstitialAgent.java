/*
 * All six of this agent's load, show, display and close calls have empty bodies; only the
 * inherited cancelListener stores anything.
 */
package app.ad.nativead.nativead;

import app.ad.nativead.api.AdCallback;

public class InterstitialAgent extends BaseAgent {
    public void show(AdCallback callback) {
    }

    public void loadAd(AdCallback callback) {
    }

    public void reload(AdCallback callback) {
    }

    public void display(AdCallback callback) {
    }

    public void startLoad(AdCallback callback) {
    }

    public void close(AdCallback callback) {
    }
}
