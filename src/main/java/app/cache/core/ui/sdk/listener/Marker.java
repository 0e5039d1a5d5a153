/*
 * Declares an empty marker interface that obliges implementers to provide no methods.
 */
package app.cache.core.ui.sdk.listener;

public interface Marker {
}
