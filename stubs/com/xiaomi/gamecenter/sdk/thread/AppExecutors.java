/* Stand-in for the game-service SDK's thread pools: one background executor. */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getBackgroundExecutor() {
        return background;
    }
}
