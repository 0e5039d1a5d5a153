/*
 * Broadcast receiver that, for any broadcast it gets, queues a ScheduleTask for its stored retry
 * handler on the single background worker.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * On a connectivity change, runs {@link ScheduleTask} for its retry handler.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    public final NetworkRetryHandler retryHandler;

    public ConnectionReceiver(NetworkRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, and the work is handed to the worker so onReceive returns at
        // once.
        TaskExecutor.execute(new ScheduleTask(this));
    }
}
