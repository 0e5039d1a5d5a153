/*
 * Uses the same single background HandlerThread scheme as BackgroundRunner, but with its own
 * thread. It adds debug log lines that record the id of the calling thread on each post and when
 * the thread is created.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggingBackgroundRunner {

    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 221);
    private static Handler handler;
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 80);

    /**
     * Public, so the thread can be started before the first post. A repeat call does nothing once
     * the handler exists.
     */
    public static void ensureThread() {
        if (handler == null) {
            synchronized (LoggingBackgroundRunner.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 108) + Thread.currentThread().getId());
                    HandlerThread ht = new HandlerThread(threadName);
                    ht.start();

                    handler = new Handler(ht.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // The id logged here is that of the caller's thread, not the background thread that will
        // run the task.
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 9) + Thread.currentThread().getId());
        ensureThread();
        handler.post(runnable);
    }
}
