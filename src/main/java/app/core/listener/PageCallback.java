/*
 * Callback interface that delivers a single String result to cancelListener.
 */
package app.core.listener;

/** 回调接口 */
public interface PageCallback {
    void cancelListener(String result);
}
