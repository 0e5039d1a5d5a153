package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.crypto.ConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads (or fetches) the upload key ahead of the handler's uploads; one run at a time.
 */
public class StartTask implements Runnable {
    public final NetworkRetryHandler handler;

    public StartTask(NetworkRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = NetworkRetryHandler.getRunning(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            ConfigManager.getInstance().getConfigValues();
        } finally {
            running.set(false);
        }
    }
}
