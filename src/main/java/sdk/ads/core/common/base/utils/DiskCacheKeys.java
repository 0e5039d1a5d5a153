package sdk.ads.core.common.base.utils;

import com.xiaomi.gamecenter.sdk.utils.MD5;

public final class DiskCacheKeys {
    private DiskCacheKeys() {
    }

    /** lower-case hex MD5 of the text; null for null */
    public static String hash(String text) {
        return MD5.hashString(text);
    }
}
