package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager;

/** Where popups register for the outcome of an activation; nothing in this code reports one. */
public final class ActivateStateManager {
    private static final ActivateStateManager INSTANCE = new ActivateStateManager();

    private ActivateStateManager() {
    }

    public static ActivateStateManager getInstance() {
        return INSTANCE;
    }

    public void register(ActivateStateListener listener) {
    }
}
