package app.ad.nativead.manager;

import ads.core.data.model.AdShowListener;

/**
 * The caller's reward / result callback, handed with an open request to the agent that shows the ad: the host of
 * the ad being shown, as the mediation layer hears it back.
 */
public interface Navigator extends AdShowListener {
}
