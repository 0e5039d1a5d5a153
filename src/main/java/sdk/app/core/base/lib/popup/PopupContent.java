package sdk.app.core.base.lib.popup;

/** What a popup shows: a message, an image address, and how long it stays (ms). */
public class PopupContent {
    private final String message;
    private final String image;
    private final long delay;

    public PopupContent(String message, String image, long delay) {
        this.message = message;
        this.image = image;
        this.delay = delay;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public long getDelay() {
        return delay;
    }
}
