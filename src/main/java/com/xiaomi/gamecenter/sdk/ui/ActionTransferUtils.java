/*
 * Starts a platform screen by class name and routes its answer back. transfer registers the
 * callback with CallModel under a key and puts that key, the action's bundle and the new-task flag
 * into the Intent before starting it. The screen later calls answer with the key, which removes
 * the callback and invokes it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.CallModel;

/**
 * Opens a platform screen with a request and hands its answer back to the caller's callback.
 */
public final class ActionTransferUtils {
    public static final String EXTRA_CALL_KEY = "gamesdk_call_key";
    public static final String EXTRA_DATA = "gamesdk_data";
    public static final String EXTRA_NEW_TASK = "gamesdk_new_task";

    private ActionTransferUtils() {
    }

    public static void transfer(Activity activity, String classKey, ActionTransfor.DataAction action,
                                ActionTransfor.ActionCallback callback, boolean newTask) {
        // The callback is registered before the screen starts, so the key already resolves when
        // the screen answers.
        String callKey = CallModel.add(callback);
        Intent intent = new Intent().setClassName(activity, classKey);
        intent.putExtra(EXTRA_CALL_KEY, callKey);
        intent.putExtra(EXTRA_DATA, action.bundle);
        intent.putExtra(EXTRA_NEW_TASK, newTask);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            answer(callKey, -1, null);
        }
    }

    /** Called by the screen when it is done. */
    public static void answer(String callKey, int resultCode, Bundle data) {
        Object callback = CallModel.remove(callKey);
        // Only an ActionCallback found under the key is invoked; anything else returned for the
        // key is ignored.
        if (callback instanceof ActionTransfor.ActionCallback) {
            ((ActionTransfor.ActionCallback) callback).onActionResult(resultCode, data);
        }
    }
}
