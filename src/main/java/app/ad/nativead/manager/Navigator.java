package app.ad.nativead.manager;

/**
 * The caller's reward / result callback, handed with an open request to the agent that shows the ad.
 */
public interface Navigator {
}
