/* Stand-in for the ad SDK's global settings set by the host app. */
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSetting {
    private static final Map<String, String> EXTRA_USER_DATA = new ConcurrentHashMap<>();

    public static Map<String, String> getExtraUserData() { return EXTRA_USER_DATA; }
    // the host app here never gives the SDK its privacy consent
    public static boolean isAgreePrivacyStrategy() { return false; }
}
