package app.payment.core.core.support;

import app.payment.core.support.util.Logger4;

/** Start stage of the launch (2 = launcher running) and the launch steps it passes. */
public final class CacheConfig {
    private static volatile int mode;

    public static void setMode(int stage) {
        mode = stage;
        Logger4.log("Stage", "start stage " + stage);
    }

    public static void record(String step) {
        Logger4.log("Stage", "stage " + mode + " step " + step);
    }
}
