/* Stand-in for the landing-page SDK entry: init hands the application to the SDK's context holder. */
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

import app.links.ContextHolder;

public final class LandingPageSDK {
    public static void init(Application application) {
        ContextHolder.context = application;
    }

    public static void setDebugOn(boolean on) {
    }
}
