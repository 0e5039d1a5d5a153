/*
 * One eagerly created instance forwards each report's name and params to LriA's event call, using
 * the context LriA itself holds.
 */
package app.analytics.core.device.session;

import com.c.bb.LriA;

import java.util.HashMap;

/** Sends session reports to the statistics agents. */
public class AdEvent2 {
    private static final AdEvent2 instance = new AdEvent2();

    public static AdEvent2 getInstance() {
        return instance;
    }

    public void report(String name, HashMap<String, String> params) {
        LriA.getInstance().event(LriA.getInstance().getContext(), name, params);
    }
}
