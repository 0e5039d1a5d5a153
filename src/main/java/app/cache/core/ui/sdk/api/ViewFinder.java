/*
 * Declares a contract with lifecycle calls (init, reset, load, cancel), lookup by key, attaching
 * an ActivityContextHolder, a tag setter and showing text.
 */
package app.cache.core.ui.sdk.api;

import app.cache.core.ui.sdk.listener.ActivityContextHolder;

public interface ViewFinder {

    void cancel();

    void init();

    void reset();

    void load();

    void find(String key);

    void attach(ActivityContextHolder view);

    void setTag(String tag);

    void show(String text);
}
