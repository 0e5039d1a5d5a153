/* Stand-in for the ad SDK's device facts collector. */
package com.qq.e.comm.plugin.deviceinfo;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    private final Context context;

    public DeviceInfoBuilder(Context context) { this.context = context; }

    public DeviceInfo build() throws JSONException {
        String ua = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        JSONObject facts = new JSONObject().put("model", Build.MODEL).put("os", Build.VERSION.SDK_INT)
                .put("pkg", context.getPackageName()).put("ua", ua);
        return new DeviceInfo(facts, ua);
    }
}
