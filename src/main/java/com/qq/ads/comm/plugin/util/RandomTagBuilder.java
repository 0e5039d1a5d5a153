/*
 * Builds a log-style message from a format string, a trace id, the message, the current time and
 * an extra tag. It then prefixes the result with three markers, each picked by comparing one
 * random draw against a threshold read from plugin settings. The static Random is shared by every
 * call, and each settings read goes through the plugin environment singleton.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class RandomTagBuilder {
    public static final Random random = new Random(System.currentTimeMillis());

    public static int getConfigInt(String key, int defVal) {
        return PluginEnvironment.getInstance().getSettings().getInt(key, defVal);
    }

    /**
     * True only for a string of at least four characters whose third character is '1': "0010"
     * gives true, while "001" gives false.
     */
    public static boolean isFlagAt2Set(String flag) {
        return flag != null && flag.length() > 3 && flag.charAt(2) == '1';
    }

    /**
     * Same length rule as isFlagAt2Set, but tests the second character, so "0100" gives true.
     */
    public static boolean isFlagAt1Set(String flag) {
        return flag != null && flag.length() > 3 && flag.charAt(1) == '1';
    }

    public static String buildTaggedMessage(String message, String traceId, String extraTag) {
        message = String
                .format(HexDecryptUtils.decrypt(new byte[]{}, 0),
                        traceId, message,
                        System.currentTimeMillis(), extraTag);
        // value falls in 0..99, and this single draw is compared against all three thresholds, so
        // the three markers are not independent.
        int value = (int) (random.nextDouble() * 100);
        StringBuilder prefix = new StringBuilder();
        // With the default threshold 1, the first branch wins only when value is 0, which is about
        // one call in a hundred.
        prefix.append(value < getConfigInt(HexDecryptUtils.decrypt(new byte[]{}, 219), 1) ? HexDecryptUtils.decrypt(new byte[]{}, 136) : Base64DecryptUtils.decrypt(new byte[]{}, 148));
        prefix.append(value < getConfigInt(HexDecryptUtils.decrypt(new byte[]{}, 62), 1) ? HexDecryptUtils.decrypt(new byte[]{}, 166) : HexDecryptUtils.decrypt(new byte[]{}, 148));
        // With the default threshold 100 the first branch is always taken, because value never
        // reaches 100.
        prefix.append(value < getConfigInt(HexDecryptUtils.decrypt(new byte[]{}, 145), 100) ? HexDecryptUtils.decrypt(new byte[]{}, 48) : HexDecryptUtils.decrypt(new byte[]{}, 244)).append(message);
        return prefix.toString();
    }

}
