/*
 * Creates three shared executors once, in the static initializer that runs on first use of the
 * class: a cached pool, a single-thread executor and a single-thread scheduled executor. Each
 * ThreadFactory gives every thread of its pool one fixed name.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    public static final ScheduledExecutorService scheduledThreadExecutor;
    public static final ExecutorService cachedThreadPoolRef;
    public static final ExecutorService cachedThreadPool;
    public static final ExecutorService singleThreadExecutor;

    static {
        cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 229));
            }
        });

        // This is an alias of cachedThreadPool, not a second pool, so shutting down either one
        // shuts down both.
        cachedThreadPoolRef = cachedThreadPool;

        singleThreadExecutor = Executors
                .newSingleThreadExecutor(new ThreadFactory() {

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[] {}, 142));
                    }
                });

        // Scheduled tasks run one at a time on one thread, so a slow task delays every later one.
        scheduledThreadExecutor = Executors
                .newSingleThreadScheduledExecutor(new ThreadFactory() {

                    public Thread newThread(final Runnable r) {
                        return new Thread(r, Base64DecryptUtils.decrypt(new byte[]{}, 2));
                    }
                });
    }

    /**
     * This is another alias of scheduledThreadExecutor; it gets its value after the static block
     * above because static initializers run in source order.
     */
    public static final ScheduledExecutorService executorService = scheduledThreadExecutor;
}
