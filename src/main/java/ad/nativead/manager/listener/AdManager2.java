/*
 * Marker interface adding no members to the AdListener contract it extends.
 */
package ad.nativead.manager.listener;

public interface AdManager2 extends AdListener {
}
