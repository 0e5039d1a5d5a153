/* Stand-in for the ad SDK's global settings set by the host app. */
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSetting {
    private static final Map<String, String> EXTRA_USER_DATA = new ConcurrentHashMap<>();
    private static volatile boolean agreePrivacyStrategy;

    public static Map<String, String> getExtraUserData() { return EXTRA_USER_DATA; }
    public static boolean isAgreePrivacyStrategy() { return agreePrivacyStrategy; }
    public static void setAgreePrivacyStrategy(boolean agree) { agreePrivacyStrategy = agree; }
}
