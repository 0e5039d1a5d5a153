/*
 * Callback interface that delivers a PageRequest to cancelListener.
 */
package app.core.listener;

/** 回调通知 */
public interface PageCallbackListener {
    void cancelListener(PageRequest param);
}
