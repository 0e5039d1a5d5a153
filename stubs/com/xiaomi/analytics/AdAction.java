// Stand-in for the Xiaomi analytics ad action: an action with an event name, trace id and monitor urls.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    public final String traceId, event;
    public final List<String> monitors = new ArrayList<>();

    AdAction(String traceId, String event) {
        this.traceId = traceId;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitors.addAll(urls);
        return this;
    }
}
