/*
 * Declares an empty interface with no methods in ads.api.
 */
package ads.api;

public interface AdEvent2 {
}
