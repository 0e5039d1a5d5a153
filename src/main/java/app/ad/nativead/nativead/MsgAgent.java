/*
 * MsgAgent's five load, reload, show and close calls have empty bodies; only the inherited
 * cancelListener stores a request.
 */
package app.ad.nativead.nativead;

import app.ad.nativead.api.AdCallback;

public class MsgAgent extends BaseAgent {
    public void loadAd(AdCallback callback) {
    }

    public void reload(AdCallback callback) {
    }

    public void startLoad(AdCallback callback) {
    }

    public void show(AdCallback callback) {
    }

    public void close(AdCallback callback) {
    }
}
