/*
 * Supplies client identity values and a small key-value store through the c_2 interface. c()
 * builds a request-parameter map from b(), the app id, the host package name, AppInfo version
 * fields and the Android API level. The three SharedPreferences methods work as a set: a(key,
 * value) writes, b(key) reads and a(key) removes. Every method except b() and d() first hands its
 * call to PatchProxy under its own index and returns the proxy's result when isSupported is set.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.robust.c_2;

import java.util.HashMap;

public class ClientInfoProvider implements c_2 {
    /**
     * Static hook passed to every PatchProxy.proxy call here; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final String appId;

    public ClientInfoProvider(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    // Picks the debug or the release value depending on the debug flag.
    @Override
    public String a() {
        // Index 220 names this method to the proxy, and the class arrays give its argument and
        // return types; the result is cast to String only when isSupported is true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both branches decrypt constants, so the value depends only on the debug flag.
        String x = DebugUtils.isDebug() ? HexDecryptUtils.decrypt(new byte[]{},
                238) : Base64DecryptUtils.decrypt(new byte[]{},
                139);
        return x;
    }

    @Override
    public String b() {
        // No proxy check runs here, so this value cannot be replaced that way; c() uses it as its
        // first map value.
        String x = Base64DecryptUtils.decrypt(new byte[]{}, 42);
        return x;
    }

    // Builds the request parameters describing this client.
    @Override
    public HashMap<String, String> c() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 221, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // A new map is built on each call, so a caller can change it without affecting later
        // calls.
        HashMap<String, String> params = new HashMap<>(8);
        params.put(HexDecryptUtils.decrypt(new byte[]{},
                143), b());
        params.put(HexDecryptUtils.decrypt(new byte[]{},
                182), appId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 93), context.getPackageName());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), AppInfo.getClientVersion(context));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), AppInfo.sdkVersion);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                88), AppInfo.sdkChannel);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                223), AppInfo.buildTag);
        // String concatenation turns the int into text, so API level 33 becomes "33".
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                62), Build.VERSION.SDK_INT + "");
        return params;
    }

    @Override
    public String d() {
        // Always null, so callers must handle a missing value.
        return null;
    }

    // Stores a string value in the shared preferences.
    @Override
    public void a(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; apply() updates the in-memory preferences at once and
        // writes to disk in the background without reporting failure.
        SharedPreferences.Editor edit = context.getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 178), 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    // Reads a string value from the shared preferences, or null if absent.
    @Override
    public String b(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect,
                false, 224, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String string = context.getSharedPreferences(Base64DecryptUtils.
                decrypt(new byte[]{}, 201), 0).getString(key, null);
        return string;
    }

    // Removes a value from the shared preferences.
    @Override
    public void a(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                223, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Removing a key that is not stored has no effect.
        SharedPreferences.Editor edit = context.getSharedPreferences(
                HexDecryptUtils.decrypt(new byte[]{}, 175), 0).edit();
        edit.remove(key);
        edit.apply();
    }
}
