/* Stand-in for the ad SDK's device ids (one enum for the device and deviceid names). IMEI is not read. */
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.deviceid.collector.AllIdCollector;

public enum IdType {
    IMEI, ANDROIDID, ALLID;

    public Provider getProvider() {
        return this == ALLID ? AllIdCollector.INSTANCE : new Provider(this);
    }

    public String getValue(Context context) {
        return getProvider().getValue(context);
    }

    public static class Provider {
        private final IdType type;

        public Provider(IdType type) { this.type = type; }

        public String getValue(Context context) {
            if (type == ANDROIDID && context != null) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return null;
        }
    }
}
