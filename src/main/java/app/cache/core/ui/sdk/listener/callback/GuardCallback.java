/*
 * Declares an empty callback interface that obliges implementers to provide no methods.
 */
package app.cache.core.ui.sdk.listener.callback;

public interface GuardCallback {
}
