/* Stand-in for the MiMo ad SDK entry: init runs the SDK's init modules (app.ads.sdk.lib.core.init); its debug switch. */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.Context;

import app.ads.sdk.lib.core.init.AdManager3;

public final class MimoSdk {
    private static boolean debugOn;

    private MimoSdk() {
    }

    public static void init(Context context) {
        AdManager3.bindAd((Application) context.getApplicationContext());
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
