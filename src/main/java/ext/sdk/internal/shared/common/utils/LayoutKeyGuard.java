package ext.sdk.internal.shared.common.utils;

import adsdk.core.base.common.internal.utils.Sdk;

public final class LayoutKeyGuard {
    // runs on the main thread, after the pending layout pass
    public static void runAfterLayout(Runnable r) {
        Sdk.getBindAd().post(r);
    }
}
