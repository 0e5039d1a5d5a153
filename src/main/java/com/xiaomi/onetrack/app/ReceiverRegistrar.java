/*
 * Holds one ActionReceiver shared by the process and attaches it to a context for two broadcast
 * actions. initialize builds the singleton only while instance is null, handing the application
 * context to a RegistrarTask on TaskExecutor. register adds the receiver directly on the caller's
 * thread.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistrar {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 103);
    /**
     * Created once in the static block, so every registerReceiver call passes this same receiver
     * object.
     */
    private static BroadcastReceiver receiver;
    private static ReceiverRegistrar instance;

    static {
        receiver = new ActionReceiver();
    }

    private ReceiverRegistrar(Context context) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new RegistrarTask(this, appContext));
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 180));
        // Each call registers the shared receiver with a fresh filter for the same two actions.
        context.registerReceiver(receiver, filter);
    }
}
