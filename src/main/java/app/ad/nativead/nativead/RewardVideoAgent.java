package app.ad.nativead.nativead;

import app.ad.nativead.api.AdCallback;

/**
 * This agent's startLoad, show and close do nothing; only BaseAgent's cancelListener keeps any
 * state.
 */
public class RewardVideoAgent extends BaseAgent {
    public void startLoad(AdCallback callback) {
    }

    public void show(AdCallback callback) {
    }

    public void close(AdCallback callback) {
    }
}
