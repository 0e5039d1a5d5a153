// Stand-in for the MiMo landing-page SDK's entry (area E writes the rest; F calls setDebugOn).
package com.miui.zeus.landingpage.sdk;

public class LandingPageSDK {
    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
