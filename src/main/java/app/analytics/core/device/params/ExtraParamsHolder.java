package app.analytics.core.device.params;

import java.util.HashMap;

/** Extra parameters added to every session status report. */
public class ExtraParamsHolder {
    private static final ExtraParamsHolder instance = new ExtraParamsHolder();
    public final HashMap<String, String> extraParams = new HashMap<>();

    public static ExtraParamsHolder getInstance() {
        return instance;
    }
}
