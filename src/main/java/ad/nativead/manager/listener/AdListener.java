package ad.nativead.manager.listener;

/**
 * A listener of one native ad, registered by its key.
 */
public interface AdListener {
}
