package app.config.common.tools.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtils {
    /** MD5 of the UTF-8 text as lower-case hex. */
    public static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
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
