// Stand-in for the outside analytics reporter: keeps the reported events in a list instead of sending them.
package com.app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventReporter {
    public static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<>());
    public static boolean enabled = true;

    public static boolean checkEnabled() {
        return enabled;
    }

    public static void reportEvent(String event, Map<String, Object> data) {
        if (enabled) {
            REPORTED.add(event);
        }
    }
}
