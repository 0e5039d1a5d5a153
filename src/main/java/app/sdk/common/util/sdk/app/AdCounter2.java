package app.sdk.common.util.sdk.app;

/** Keeps the month's paid total somewhere outside the app's preferences. */
public interface AdCounter2 {
    void save(int amount);

    int load();
}
