package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager;

/** Told how an activation went: true once the app was opened. */
public interface ActivateStateListener {
    void handleResult(boolean show);
}
