package ads.core.common.feed.util;

import adsdk.core.base.common.internal.utils.Sdk;

public final class HttpResponse {
    // runs on the main thread
    public static void post(Runnable r) {
        Sdk.getBindAd().post(r);
    }
}
