/*
 * Holds one shared map from native-ad key to listener. Registering a key again replaces the
 * earlier listener, and an unknown key gives null.
 */
package ad.nativead.manager.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * The native-ad listeners by ad key.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public final Map<String, AdListener> listeners = new HashMap<>();

    public static AdManager get() {
        return INSTANCE;
    }

    public synchronized void register(String key, AdListener listener) {
        listeners.put(key, listener);
    }

    public synchronized AdListener getListener(String key) {
        return listeners.get(key);
    }
}
