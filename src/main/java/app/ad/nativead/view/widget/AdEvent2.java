/*
 * Callback a view invokes when its ad is closed.
 */
package app.ad.nativead.view.widget;

public interface AdEvent2 {
    void onClose();
}
