package app.config.common.tools.util;

import com.xiaomi.gamecenter.sdk.utils.MD5;

public class HashUtils {
    /** MD5 of the UTF-8 text as lower-case hex. */
    public static String hash(String text) {
        return MD5.hashString(text);
    }
}
