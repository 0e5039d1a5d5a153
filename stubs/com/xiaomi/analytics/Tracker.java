// Stand-in for the Xiaomi analytics tracker: keeps the tracked actions in a list instead of sending them.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    public static final List<Action> TRACKED = Collections.synchronizedList(new ArrayList<>());
    public final String configKey;

    Tracker(String configKey) {
        this.configKey = configKey;
    }

    public void track(String tag, Action action) {
        track(tag, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String tag, Action action, LogEvent.IdType idType) {
        action.idType = idType;
        TRACKED.add(action);
    }
}
