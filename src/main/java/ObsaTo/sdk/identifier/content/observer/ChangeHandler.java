package ObsaTo.sdk.identifier.content.observer;

/** Told when an observed identifier changes: which one (type) and under what name. */
public interface ChangeHandler {
    void handleChange(int type, String name);
}
