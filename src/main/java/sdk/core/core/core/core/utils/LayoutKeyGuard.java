/*
 * Holds a shared cached thread pool and a helper that runs a task on the main thread, either at
 * once or by posting it through Sdk.getBindAd().
 */
package sdk.core.core.core.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adsdk.core.base.common.internal.utils.Sdk;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public final class LayoutKeyGuard {
    /**
     * A cached pool creates threads on demand and reuses idle ones. It is assigned once in the
     * static block below.
     */
    public static final ExecutorService cancelListener;

    // Runs the task inline when already on the main thread, otherwise posts it there.
    public static void cancelListener(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task finishes before this call returns. From any other thread it
        // runs later, after being posted.
        if (DeviceUtils.isMainThread()) {
            runnable.run();
        } else {
            Sdk.getBindAd().post(runnable);
        }
    }

    static {
        cancelListener = Executors.newCachedThreadPool();
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }
}
