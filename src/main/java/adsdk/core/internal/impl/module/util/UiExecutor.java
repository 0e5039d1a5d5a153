package adsdk.core.internal.impl.module.util;

import android.os.Looper;

import adsdk.core.base.common.internal.utils.Sdk;

public final class UiExecutor {
    public static void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            Sdk.getBindAd().post(r);
        }
    }
}
