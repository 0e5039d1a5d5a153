/*
 * Declares a callback that receives a new ClientConfig together with a LayoutKeyGuard.
 */
package app.config.api;

import app.core.net.config.ClientConfig;
import app.core.net.config.LayoutKeyGuard;

public interface ConfigListener {
    void onConfigChanged(ClientConfig newConfig, LayoutKeyGuard guard);
}
