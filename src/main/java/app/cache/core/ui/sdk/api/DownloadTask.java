/*
 * Declares a task contract with lifecycle calls, an AdEvent listener, a settable path and an
 * integer state query.
 */
package app.cache.core.ui.sdk.api;

import app.cache.core.ui.sdk.listener.AdEvent;

public interface DownloadTask {

    void init();

    void reset();

    void setListener(AdEvent listener);

    int getState();

    void setPath(String path);

    void close();
}
