package app.ad.nativead.view;

public class AdCallbacks {
    /** Hears about the app download an ad's button starts. */
    public interface CancelListener {
    }
}
