package ad.nativead.manager.listener;

/**
 * The view a native ad was acted on in, passed along with cancel and action events.
 */
public class ActivityContextHolder {
}
