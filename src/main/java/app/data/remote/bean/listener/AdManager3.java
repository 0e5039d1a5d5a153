/*
 * Callback interface whose implementers are notified through a single cancel method.
 */
package app.data.remote.bean.listener;

public interface AdManager3 {
    void onCancel();
}
