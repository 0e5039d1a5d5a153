package app.core.sdk.core.util.core;

/** Logging settings: whether to log, the log tag prefix, and whether counters count. */
public class FastBlur {
    public final boolean logEnabled;
    public final String logTagPrefix;
    public final boolean counterEnabled;

    public FastBlur(boolean logEnabled, String logTagPrefix, boolean counterEnabled) {
        this.logEnabled = logEnabled;
        this.logTagPrefix = logTagPrefix;
        this.counterEnabled = counterEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getLogTagPrefix() {
        return logTagPrefix;
    }

    public boolean isCounterEnabled() {
        return counterEnabled;
    }
}
