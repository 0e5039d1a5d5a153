/*
 * Static helpers for device values. Three id getters delegate to IdProvider. Two readers load a
 * class and a static method by name through reflection and call it with the context's
 * ContentResolver. Four getters expose fields of SystemFlags. The reflective readers never throw:
 * any lookup or call failure becomes false or an empty string.
 */
package sdk.core.core.core.core.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.HashSet;

import sdk.core.core.core.core.utils.core.IdProvider;

public final class HttpResponse {

    public static String getPrimaryId(Context context) {
        return IdProvider.getPrimaryId(context);
    }

    public static String getSecondaryId(Context context) {
        return IdProvider.getSecondaryId(context);
    }

    public static String getTertiaryId(Context context) {
        return IdProvider.cancelListener(context);
    }

    public static boolean readBooleanFlag(Context context) {
        Class cls;
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 27);
        try {
            // If the class cannot be loaded on this device, the flag simply reads as false.
            cls = Class.forName(className);
        } catch (Exception e) {
            return false;
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        try {
            // The method is invoked with a null receiver, so it must be static, and
            // getDeclaredMethod needs its parameter type to be exactly ContentResolver. A null or
            // non-Boolean result yields false.
            Object result = cls.getDeclaredMethod(methodName, ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof Boolean) return (Boolean) result;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readStringValue(Context context) {
        Class cls;
        String className = HexDecryptUtils.decrypt(new byte[]{}, 100);
        try {
            cls = Class.forName(className);
        } catch (Exception e) {
            return "";
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 23);
        try {
            // Same pattern as the boolean reader: a null or non-String result, or any reflection
            // error, gives an empty string.
            Object result = cls.getDeclaredMethod(methodName, ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof String) return (String) result;
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isFlagA() {
        return SystemFlags.flagA;
    }

    public static boolean isFlagB() {
        return SystemFlags.flagB;
    }

    public static boolean isFlagC() {
        return SystemFlags.flagC;
    }

    public static boolean isLogEnabled() {
        return SystemFlags.logEnabled;
    }

    static {
        // This runs once when the class is first used. An exception from any decrypt call here
        // would surface as an ExceptionInInitializerError from whichever member was touched first.
        new HashSet<>(Arrays.asList(new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 162),
                HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 134),
                Base64DecryptUtils.decrypt(new byte[]{}, 2),
                Base64DecryptUtils.decrypt(new byte[]{}, 76),
                HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 2),
                Base64DecryptUtils.decrypt(new byte[]{}, 195),
                Base64DecryptUtils.decrypt(new byte[]{}, 234),
                HexDecryptUtils.decrypt(new byte[]{}, 37),
                Base64DecryptUtils.decrypt(new byte[]{}, 170),
                HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 27),
                HexDecryptUtils.decrypt(new byte[]{}, 52),
                Base64DecryptUtils.decrypt(new byte[]{}, 64),
                Base64DecryptUtils.decrypt(new byte[]{}, 169),
                HexDecryptUtils.decrypt(new byte[]{}, 62),
                Base64DecryptUtils.decrypt(new byte[]{}, 128),
                Base64DecryptUtils.decrypt(new byte[]{}, 119),
                HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 164),
                Base64DecryptUtils.decrypt(new byte[]{}, 18),
                HexDecryptUtils.decrypt(new byte[]{}, 58),
                Base64DecryptUtils.decrypt(new byte[]{}, 160),
                HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 13),
                HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 58)}));
    }

    public static String cancelListener() {
        // Flag B takes priority over flag A, and A over the log flag. When none is set, the last
        // string is returned.
        return isFlagB() ? Base64DecryptUtils.decrypt(new byte[]{}, 141) : isFlagA() ? Base64DecryptUtils.decrypt(new byte[]{}, 83) : isLogEnabled() ? HexDecryptUtils.decrypt(new byte[]{}, 35) : Base64DecryptUtils.decrypt(new byte[]{}, 135);
    }
}
