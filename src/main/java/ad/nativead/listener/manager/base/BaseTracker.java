package ad.nativead.listener.manager.base;

/**
 * Base of the native-ad event trackers.
 */
public abstract class BaseTracker {
}
