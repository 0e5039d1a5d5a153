package app.analytics.core.sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import app.analytics.common.base.util.Logger4;

/** Starts the Umeng analytics SDK and shapes event parameters for it. */
public final class UmengHelper {
    public static void initSdk(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        Logger4.log("Umeng", "initialized");
    }

    /** A copy of the params as an Object map (Umeng's onEventObject takes objects); null gives an empty map. */
    public static HashMap<String, Object> normalizeParams(HashMap<String, String> params) {
        HashMap<String, Object> out = new HashMap<>();
        if (params != null) {
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    out.put(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }
}
