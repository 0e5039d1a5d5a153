package app.sdk.common.common.config;

/** Whether the payment notice is switched on for this build. */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public boolean open;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }
}
