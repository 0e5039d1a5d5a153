/*
 * Makes random sampling decisions. isSampled passes with a probability of sampledNumber out of
 * rangeNumber, and shouldSample applies a configured count, 10 by default, out of 10000.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.core.config.AdUrlResolver;

import java.util.Random;

public class RandomUtils {
    public static final Random RANDOM = new Random(System.currentTimeMillis());

    public static void init() {

    }

    /**
     * Non-positive inputs give false, and a count at or above the range gives true without
     * drawing. For example, 10 out of 10000 passes only when nextInt(10000) returns 0 through 9,
     * which is 0.1%.
     */
    public static boolean isSampled(int sampledNumber, int rangeNumber) {
        if (sampledNumber <= 0 || rangeNumber <= 0) {
            return false;
        }
        return sampledNumber >= rangeNumber || RANDOM.nextInt(rangeNumber) < sampledNumber;
    }

    public static boolean shouldSample() {
        AdUrlResolver urlResolver = PluginEnvironment.getInstance().getUrlResolver();
        if (urlResolver != null) {
            return isSampled(urlResolver.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 222), 10), 10000);
        }
        return false;
    }
}
