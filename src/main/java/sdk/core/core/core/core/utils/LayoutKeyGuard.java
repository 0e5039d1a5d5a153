package sdk.core.core.core.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.core.core.core.utils.core.EmptyHolder;

public final class LayoutKeyGuard {
    public static final ExecutorService cancelListener;

    // Runs the task inline when already on the main thread, otherwise posts it there.
    public static void cancelListener(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (EmptyHolder.isMainThread()) {
            runnable.run();
        } else {
            FileUtils.parseMap().post(runnable);
        }
    }

    static {
        cancelListener = Executors.newCachedThreadPool();
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }
}
