/*
 * Callback an AdModule calls once its request step is done.
 */
package app.sdk.core.lib.sdk.config;

public interface FinishListener {
    void onFinish();
}
