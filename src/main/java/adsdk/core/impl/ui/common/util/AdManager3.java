package adsdk.core.impl.ui.common.util;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public final class AdManager3 {
    // an ad past its expiry time no longer plays
    public static boolean isExpired(BaseAdInfo info) {
        return info == null || (info.getExpireTime() > 0 && System.currentTimeMillis() > info.getExpireTime());
    }
}
