/*
 * Holds static permission checks that work on any context. An instance builds a small JSON object
 * of the host app's version code and target SDK from the context given at construction.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * Phone-state permission checks and the host app's client facts put into each event.
 */
public class ClientInfoProvider {
    private final Context context;

    public ClientInfoProvider(Context context) {
        this.context = context;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        // True only when the runtime check returns PERMISSION_GRANTED, so a permission that is
        // denied or not declared gives false.
        return context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPrivilegedPermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /** Version code and target SDK of the host app. */
    public JSONObject getClientInfo() {
        // A new object is made on each call. If an exception occurs, a warning is logged and the
        // object is still returned, holding only the fields put before the failure, possibly none.
        JSONObject info = new JSONObject();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo ai = context.getApplicationInfo();
            // getLongVersionCode carries the major version in its high 32 bits.
            info.put("version_code", pi.getLongVersionCode());
            info.put("target_sdk", ai.targetSdkVersion);
        } catch (Exception e) {
            Logger2.warn(Logger2.tag("ClientInfo"), "client info: " + e);
        }
        return info;
    }
}
