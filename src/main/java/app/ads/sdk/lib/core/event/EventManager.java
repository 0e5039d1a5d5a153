package app.ads.sdk.lib.core.event;

import android.app.Application;

/** The SDK's event manager: keeps the application its events are sent from. */
public class EventManager {
    private static final EventManager instance = new EventManager();
    public Application application;

    public static EventManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
