package adsdk.core.internal.impl.module.utils;

import adsdk.core.base.common.internal.utils.Sdk;

public final class ThreadUtils {
    // runs on the main thread
    public static void post(Runnable r) {
        Sdk.getBindAd().post(r);
    }
}
