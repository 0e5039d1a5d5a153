/*
 * Maps a few numeric ids to preference names and keeps ints, or byte arrays turned into strings by
 * HexCodec, in PrefsStore. Each save or load method picks the name with a switch on the id,
 * decoding it with Base64DecryptUtils or HexDecryptUtils. It then calls the matching PrefsStore
 * getter or setter. Ids the switch does not list are ignored on save and yield a default on load,
 * and init does nothing.
 */
package app.core.AppApiHolder.AppApiHolder.holder.stub;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.encoding.HexCodec;

import app.core.AppApiHolder.store.prefs.PrefsStore;

/**
 * 按编号选出键名，把整数和字节数组（以十六进制字符串形式）存入 PrefsStore 或从中读取。
 */
public final class EmptyHolder {

    public static void init(Context context) {
        // no-op
    }

    /**
     * Only ids 12 and 23 are written; any other id returns before PrefsStore is touched.
     */
    public static void saveInt(int key, int value) {
        String name;
        switch (key) {
            case 12:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                break;
            case 23:
                name = HexDecryptUtils.decrypt(new byte[]{}, 35);
                break;
            default:
                return;
        }
        PrefsStore.putInt(name, value);
    }

    /**
     * Returns 0 for an unlisted id, for a missing entry and for any exception raised while
     * decoding the name or reading, so a caller cannot tell these apart from a stored 0.
     */
    public static int loadInt(int key) {
        try {
            String name;
            switch (key) {
                case 12:
                    name = Base64DecryptUtils.decrypt(new byte[]{}, 105);
                    break;
                case 23:
                    name = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                    break;
                default:
                    return 0;
            }
            return PrefsStore.getInt(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Accepts only ids 19, 20, 21, 22, 24 and 25, and stores the array as the string
     * HexCodec.bytesToHex produces.
     */
    public static void saveBytes(int key, byte[] value) {
        String name;
        switch (key) {
            case 19:
                name = HexDecryptUtils.decrypt(new byte[]{}, 209);
                break;
            case 20:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 139);
                break;
            case 21:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                break;
            case 22:
                name = HexDecryptUtils.decrypt(new byte[]{}, 184);
                break;
            case 24:
                name = HexDecryptUtils.decrypt(new byte[]{}, 91);
                break;
            case 25:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 141);
                break;
            default:
                return;
        }
        PrefsStore.putString(name, HexCodec.bytesToHex(value));
    }

    /**
     * Unlike loadInt, this catches no exceptions. A missing entry passes the default "" to
     * hexStringToBytes.
     */
    public static byte[] loadBytes(int key) {
        String name;
        switch (key) {
            case 19:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 118);
                break;
            case 20:
                name = HexDecryptUtils.decrypt(new byte[]{}, 200);
                break;
            case 21:
                name = HexDecryptUtils.decrypt(new byte[]{}, 129);
                break;
            case 22:
                name = HexDecryptUtils.decrypt(new byte[]{}, 146);
                break;
            case 24:
                name = HexDecryptUtils.decrypt(new byte[]{}, 46);
                break;
            case 25:
                name = HexDecryptUtils.decrypt(new byte[]{}, 4);
                break;
            default:
                // An unlisted id yields a new zero-length array rather than null.
                return "".getBytes();
        }
        return HexCodec.hexStringToBytes(PrefsStore.getString(name, ""));
    }
}
