package app.payment.bridge;

import java.util.HashMap;

/** Keeps the parameters the app was deep-linked with, for the screen the launcher opens. */
public final class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();
    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    private AdManager3() {
    }

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.clear();
        if (params != null) {
            deeplinkParams.putAll(params);
        }
    }

    public synchronized HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }
}
