package sdk.ads.core.common.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DiskCacheKeys {
    private DiskCacheKeys() {
    }

    /** lower-case hex MD5 of the text; null for null */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
