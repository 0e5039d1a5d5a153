package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The tracker's background worker: tasks run one after another off the caller's thread.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "onetrack-worker");
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
