/*
 * Tests StatsAdapter through the Navigator interface by checking the exact calls it forwards to
 * MobclickAgent. MobclickAgent records each call as a string in its static list calls. Each test
 * compares that whole list, so the order and the count of forwarded calls both matter. Lifecycle
 * calls are forwarded only after init, and pay rewrites its channel number into another code.
 */
package com.x.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import app.dialog.core.Navigator;

/** StatsAdapter as an analytics agent (app.dialog.core.Navigator) reporting to Umeng's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatsAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh adapter is made before each test, so the init state of one test never leaks into the
     * next.
     */
    private Navigator agent;

    @Before
    public void setUp() {
        // calls is static and lives across tests, so it is emptied before each one; otherwise
        // earlier entries would break the list comparisons.
        MobclickAgent.calls.clear();
        agent = new StatsAdapter();
    }

    @Test
    public void appCreate_preInitsUmengWithTheChannel() {
        agent.applicationOnCreate(app);
        assertEquals(List.of("preInit default "), MobclickAgent.calls);
    }

    @Test
    public void event_reportsItsParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        agent.event(app, "win", params);
        // An event sent without parameters forwards a null map, which the recorder prints as
        // "null".
        agent.event(app, "start");
        assertEquals(List.of("event win {level=3}", "event start null"), MobclickAgent.calls);
    }

    @Test
    public void priceEvent_hiddenNames_priceTurnedToNumber() {
        // The event name and the parameter key both come from the same decrypt call, so they are
        // equal strings.
        String hidden = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        HashMap<String, String> params = new HashMap<>();
        params.put(hidden, "12");
        agent.event(app, hidden, params);
        assertEquals(List.of("event  {=12}"), MobclickAgent.calls);
    }

    @Test
    public void lifecycle_onlyAfterInit() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Before init, onResume forwards nothing.
        agent.onResume(a);
        assertTrue(MobclickAgent.calls.isEmpty());
        assertTrue(agent.init(app));
        agent.onResume(a);
        agent.onPause(a);
        agent.onDestroy(a);
        // init is reported as "init 1", and onResume, onPause and onDestroy become "resume",
        // "pause" and "kill", in call order.
        assertEquals(List.of("init 1", "resume", "pause", "kill"), MobclickAgent.calls);
    }

    @Test
    public void pay_mapsPaymentChannels() {
        agent.pay(6.0, 60.0, 5);
        agent.pay(6.0, 60.0, 120);
        agent.pay(6.0, 60.0, 500);
        // Worked example: channel 5 becomes 25, 120 becomes 70 and 500 becomes 1, while the two
        // amounts 6.0 and 60.0 pass through unchanged.
        assertEquals(List.of("pay 6.0 60.0 25", "pay 6.0 60.0 70", "pay 6.0 60.0 1"), MobclickAgent.calls);
    }
}
