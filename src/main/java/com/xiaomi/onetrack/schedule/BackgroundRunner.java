/*
 * Runs posted tasks on one background HandlerThread that is created lazily, so tasks execute one
 * at a time in the order they were posted.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundRunner {
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 193);
    private static Handler handler;
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 237);

    private static void ensureThread() {
        // The handler is created once, on the first post. The second check under the class lock
        // keeps two callers racing on the first post from starting two threads.
        if (handler == null) {
            synchronized (BackgroundRunner.class) {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread(threadName);
                    ht.start();

                    handler = new Handler(ht.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureThread();
        handler.post(runnable);
    }
}
