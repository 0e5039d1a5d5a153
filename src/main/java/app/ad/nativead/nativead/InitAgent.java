package app.ad.nativead.nativead;

import app.ad.nativead.manager.AdLoader;

public class InitAgent extends BaseAgent {
    public boolean initialized;

    /** Starts the SDK with the given ad sources; without an SDK behind it that is done at once. */
    public void initialize(AdLoader adList, InitCallback callback) {
        initialized = true;
        callback.onInitialized();
    }

    public interface InitCallback {
        default void onInitialized() {
        }
    }
}
