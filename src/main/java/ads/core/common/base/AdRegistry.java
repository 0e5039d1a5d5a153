/*
 * Keeps loaded full-screen ads by slot id. DiskCache registers itself under its placement once
 * loaded. A second register for the same slot replaces the first, and cancel drops the entry.
 */
package ads.core.common.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded full-screen ads by slot, until shown and closed.
 */
public class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    public final Map<String, AdCallback> loaded = new HashMap<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * register and cancel lock on the shared instance.
     */
    public synchronized void register(String slotId, AdCallback callback) {
        loaded.put(slotId, callback);
    }

    public synchronized void cancel(String slotId) {
        loaded.remove(slotId);
    }
}
