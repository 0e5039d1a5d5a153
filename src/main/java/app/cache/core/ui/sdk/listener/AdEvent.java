/*
 * Declares an empty interface; DownloadTask accepts it as its listener type.
 */
package app.cache.core.ui.sdk.listener;

public interface AdEvent {
}
