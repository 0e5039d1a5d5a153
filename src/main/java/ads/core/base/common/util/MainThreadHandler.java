package ads.core.base.common.util;

import adsdk.core.base.common.internal.utils.Sdk;

public final class MainThreadHandler {
    public static void postDelayed(Runnable r, long delay) {
        Sdk.getBindAd().postDelayed(r, delay);
    }

    public static void instance(Runnable r, int delay) {
        postDelayed(r, delay);
    }
}
