package core.base.agreement.agreement.util;

import core.base.agreement.util.log.Logger4;

/** Logs the steps the user takes on the agreement screen. */
public final class CacheConfig {
    private CacheConfig() {
    }

    public static void log(String step) {
        Logger4.bindAd("Step", step);
    }
}
