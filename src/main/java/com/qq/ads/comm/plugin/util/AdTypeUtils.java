/*
 * Resolves a config key to a type number, following at most one level of indirection through
 * AdConfigManager, and answers simple questions about that number. It also keeps a lazily built
 * table of names for three types and two small double range tests.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.config.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

public class AdTypeUtils {
    /**
     * Holds the last value resolveType produced, raw or indirected, and is overwritten on every
     * call.
     */
    public static Integer cachedType;
    public static Map<Integer, String> typeNames;

    public static String getTypeName(String key) {

        // Built once on first use; any resolved type other than 2, 3 or 4 yields null.
        if (typeNames == null) {
            typeNames = new HashMap<Integer, String>();
            typeNames.put(2, Base64DecryptUtils.decrypt(new byte[]{}, 215));
            typeNames.put(3, HexDecryptUtils.decrypt(new byte[]{}, 134));
            typeNames.put(4, HexDecryptUtils.decrypt(new byte[]{30, 93}, 95));
        }

        return typeNames.get(resolveType(key));
    }

    // values of 10000 and above refer to a second config entry
    public static int resolveType(String key) {
        cachedType = Integer.valueOf(PluginEnvironment.getInstance().getUrlResolver().getIntValue(key, 0));
        // e.g. a value of 7 is returned as is, while 10005 is used as the key "10005" into
        // AdConfigManager with default 0. That second result is returned even if it is again 10000
        // or above.
        if (cachedType.intValue() < 10000) {
            return cachedType.intValue();
        }
        cachedType = Integer.valueOf(AdConfigManager.getInstance().getInt(String.valueOf(cachedType), 0));
        return cachedType.intValue();
    }

    public static boolean isNotNormalType(String key) {
        int typeInt = resolveType(key);
        // False for 0, which is also the value of a missing key, and for 2; true for every other
        // value, negatives included.
        if (typeInt == 0 || typeInt == 2) {
            return false;
        }
        return true;
    }

    public static boolean isZero(double value) {
        if (value == 0.0d) {
            return true;
        }
        return false;
    }

    public static boolean isTypeFour(String key) {
        if (resolveType(key) == 4) {
            return true;
        }
        return false;
    }

    public static boolean isBetweenZeroAndOne(double value) {
        // Both bounds are exclusive, so exactly 0 or 1 gives false.
        if (value > 0.0d && value < 1.0d) {
            return true;
        }
        return false;
    }
}
