/*
 * Runs posted Runnables one at a time on a single HandlerThread. The thread is created lazily on
 * the first post and is never stopped by this class.
 */
package com.xiaomi.onetrack.db.executor;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundHandler {
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 93);
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private static Handler handler = null;

    private static void ensureHandler() {
        if (handler == null) {
            // 这种写法也叫双重检查加锁,避免重复创建handler
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable){
        ensureHandler();
        // Runnables are queued on that thread's Looper and run in the order they were posted.
        handler.post(runnable);
    }
}
