package app.sdk.core.env.display;

/** How native ads are framed: 0 with the close button only, otherwise with the bottom bar. */
public class DisplaySettings {
    private static final DisplaySettings INSTANCE = new DisplaySettings();

    public int displayType;

    public static DisplaySettings getInstance() {
        return INSTANCE;
    }

    public int getDisplayType() {
        return displayType;
    }
}
