/*
 * Stand-in for the ad SDK's native bridge (method bodies run in native code, dispatched by id). Implemented here:
 * CipherUtils' cipher (AES with a key made once per process: 225-231, 262, 264), the system info (260) and a
 * system property (263). Every other id returns null / 0 / false.
 */
package yaq;

import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class gdtadv {
    private static byte[] key;

    private static synchronized byte[] key() {
        if (key == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        return key;
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key(), "AES"));
        return c;
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        try {
            switch (id) {
                case 225:
                    return cipher(Cipher.ENCRYPT_MODE);
                case 227:
                    return cipher(Cipher.DECRYPT_MODE);
                case 226:
                case 230:
                case 262:
                    return cipher(Cipher.ENCRYPT_MODE).doFinal((byte[]) args[0]);
                case 228:
                case 231:
                case 264:
                    return cipher(Cipher.DECRYPT_MODE).doFinal((byte[]) args[0]);
                case 229:
                    return key().clone();
                case 260:
                    return new JSONObject().put("model", Build.MODEL).put("brand", Build.BRAND)
                            .put("os", Build.VERSION.SDK_INT).toString();
                case 263:
                    return System.getProperty((String) args[0]);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }
}
