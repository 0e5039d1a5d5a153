package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/**
 * Keeps the server's init answer for the app, to start from on the next launch.
 */
public final class AsyncInitUtils {
    private static final String PREFS = "gamesdk_init";

    private AsyncInitUtils() {
    }

    public static void handleInitResult(JSONObject result, MiAppInfo info) {
        Context context = MiCommplatform.getApplicationContext();
        if (context == null || result == null || info == null) {
            return;
        }
        context.getSharedPreferences(PREFS, 0).edit().putString(String.valueOf(info.getAppId()), result.toString()).apply();
    }
}
