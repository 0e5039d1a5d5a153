package com.app.analytics;

/**
 * App-wide analytics switch; the ad start-up asks it whether reporting is on.
 */
public class EventReporter {
    public static boolean enabled;

    public static boolean checkEnabled() {
        return enabled;
    }
}
