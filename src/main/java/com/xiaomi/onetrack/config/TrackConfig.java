/*
 * Static switches and checks that gate tracking: an enabled flag behind synchronized accessors, an
 * identity check, a network check and an upload interval lookup.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfo;

/**
 * Track 配置类
 */
public class TrackConfig {
    /**
     * Volatile, and also read and written under the class lock by getEnabled and setEnabled.
     */
    private static volatile boolean enabled = false;
    private static volatile boolean allowed = true;
    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 174);

    /**
     * 两项配置值均非空且未受限时返回 true
     */
    public static boolean isIdentityAvailable() {
        // Any exception, such as a config array with fewer than two entries, is logged and leaves
        // the result false.
        boolean isAvailable = false;

        try {
            String[] configValues = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getConfigValues();
            boolean isOK = !(TextUtils.isEmpty(configValues[0]) || TextUtils.isEmpty(configValues[1]));
            boolean isLimited = SystemInfo.isRestricted(tag);
            isAvailable = isOK && !isLimited;
        } catch (Exception e) {
            Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 199), e);
        }
        return isAvailable;
    }

    public synchronized static boolean getEnabled() {
        return enabled;
    }

    public static boolean isPolicyAllowed() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getUploadInterval(int mode) {
        // In debug builds the interval is 0, and the level map is never read.
        if (Logger2.DEBUG) {
            Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 22));
            return 0;
        }
        int intervalLength;
        try {
            // The mode is shifted by one for the map key, so mode 0 reads the entry stored under
            // 1. A missing key makes unboxing the null fail, and that failure or a value of the
            // wrong type falls back to 60000.
            intervalLength = (Integer) ConfigManager.getLevelMap().get(mode + 1);
        } catch (Exception e) {
            intervalLength = 60000;
        }
        Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 71) + intervalLength);
        return intervalLength;
    }

    public synchronized static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

}
