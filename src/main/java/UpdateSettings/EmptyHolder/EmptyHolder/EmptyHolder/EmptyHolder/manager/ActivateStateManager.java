package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/** Passes the outcome of an activation to every registered popup. */
public final class ActivateStateManager {
    private static final ActivateStateManager INSTANCE = new ActivateStateManager();
    private final CopyOnWriteArrayList<ActivateStateListener> listeners = new CopyOnWriteArrayList<>();

    private ActivateStateManager() {
    }

    public static ActivateStateManager getInstance() {
        return INSTANCE;
    }

    public void register(ActivateStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyResult(boolean opened) {
        for (ActivateStateListener l : listeners) {
            l.handleResult(opened);
        }
    }
}
