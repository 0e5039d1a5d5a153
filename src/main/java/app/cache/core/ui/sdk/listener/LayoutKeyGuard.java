/*
 * Declares an empty interface, so implementing it requires no methods at all.
 */
package app.cache.core.ui.sdk.listener;

public interface LayoutKeyGuard {
}
