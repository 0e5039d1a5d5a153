/*
 * Stand-in for Umeng's common SDK set-up (vendor SDK, not served).
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
        synchronized (MobclickAgent.class) {
            MobclickAgent.calls.add("preInit " + appkey + " " + channel);
        }
    }

    /**
     * Only records the device type, and no SDK starts, unlike Umeng's init.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        synchronized (MobclickAgent.class) {
            MobclickAgent.calls.add("init " + deviceType);
        }
    }
}
