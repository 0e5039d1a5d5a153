package app.core.sdk.common.util;

import java.security.MessageDigest;

public class AdEvent2 {
    /** MD5 of the bytes as lower-case hex. */
    public static String bindAd(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
