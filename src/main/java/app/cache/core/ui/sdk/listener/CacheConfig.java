/*
 * Declares a single callback, onFinish, which takes no arguments and returns nothing.
 */
package app.cache.core.ui.sdk.listener;

public interface CacheConfig {

    void onFinish();
}
