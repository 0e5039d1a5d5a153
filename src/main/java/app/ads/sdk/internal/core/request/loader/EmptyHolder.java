/*
 * One-method contract through which an ad request task is handed off for handling.
 */
package app.ads.sdk.internal.core.request.loader;

import app.ads.sdk.internal.core.request.task.AdRequestTask;

public interface EmptyHolder {
    void cancelListener(AdRequestTask navigator);
}
