/*
 * Callback handed to a platform screen. It stores the result code and merges any returned extras
 * into the shared action bundle. Then, under the lock, it sets answered and wakes every thread
 * waiting on that lock.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/**
 * Copies the sign-in screen's answer into the LoginTask's action and wakes the waiting task.
 */
public class LoginActionCallback implements ActionTransfor.ActionCallback {
    public final LoginTask task;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;
    public boolean answered;

    public LoginActionCallback(LoginTask task, ActionTransfor.DataAction action, byte[] lock) {
        this.task = task;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onActionResult(int resultCode, Bundle data) {
        action.resultCode = resultCode;
        if (data != null) {
            action.bundle.putAll(data);
        }
        // The result is written before the lock is taken. Because answered is set and notifyAll is
        // called inside the same monitor, a waiter that checks the flag under this lock cannot
        // miss the wake-up.
        synchronized (lock) {
            answered = true;
            lock.notifyAll();
        }
    }
}
