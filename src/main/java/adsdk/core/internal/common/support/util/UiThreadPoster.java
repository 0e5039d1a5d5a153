package adsdk.core.internal.common.support.util;

import adsdk.core.base.common.internal.utils.Sdk;

public final class UiThreadPoster {
    public static void post(Runnable r) {
        Sdk.getBindAd().post(r);
    }
}
