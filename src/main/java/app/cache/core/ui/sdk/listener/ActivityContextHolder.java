/*
 * Declares an empty interface; ViewFinder.attach accepts it as its argument type.
 */
package app.cache.core.ui.sdk.listener;

public interface ActivityContextHolder {
}
