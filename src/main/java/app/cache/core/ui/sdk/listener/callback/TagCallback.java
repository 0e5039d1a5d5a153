/*
 * Declares a single callback, attachTag, which receives a tag string and returns nothing.
 */
package app.cache.core.ui.sdk.listener.callback;

public interface TagCallback {

    void attachTag(String tag);
}
