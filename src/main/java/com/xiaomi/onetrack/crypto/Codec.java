package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.AppInfo;

import java.security.SecureRandom;

/**
 * Base64 text of bytes and back, and the local key that encrypts stored events.
 */
public class Codec {
    private static byte[] key;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** A random 16-byte key made once and kept in the tracker's preferences. */
    public static synchronized byte[] getKey() {
        if (key == null) {
            String stored = AppInfo.getLocalKey();
            if (TextUtils.isEmpty(stored)) {
                byte[] fresh = new byte[16];
                new SecureRandom().nextBytes(fresh);
                AppInfo.setLocalKey(encode(fresh));
                key = fresh;
            } else {
                key = decode(stored);
            }
        }
        return key;
    }
}
