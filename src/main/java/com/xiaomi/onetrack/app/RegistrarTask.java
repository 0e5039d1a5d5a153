/*
 * Runnable that, when run on a worker, calls the static ReceiverRegistrar.register with the
 * context it was given at construction.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

/**
 * Registers the registrar's receiver off the caller's thread.
 */
public class RegistrarTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegistrarTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
