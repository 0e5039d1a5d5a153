// Stand-in for the Xiaomi analytics action factory.
package com.xiaomi.analytics;

public class Actions {
    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String traceId, String event) {
        return new AdAction(traceId, event);
    }
}
