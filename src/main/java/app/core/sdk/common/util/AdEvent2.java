package app.core.sdk.common.util;

import com.xiaomi.gamecenter.sdk.utils.MD5;

public class AdEvent2 {
    /** MD5 of the bytes as lower-case hex. */
    public static String bindAd(byte[] data) {
        return MD5.hashBytes(data);
    }
}
