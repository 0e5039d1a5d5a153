package com.xiaomi.onetrack.app;

import android.Manifest;
import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.ClientInfoProvider;
import com.xiaomi.onetrack.util.DeviceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 and B11: the common event JSON and the device ids it carries. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private Application app;
    private Configuration configuration;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app-id");
        configuration = new Configuration.Builder().setMode(OneTrack.Mode.SDK).setAppId("app-id").setChannel("ch").build();
    }

    @Test
    public void hiddenKeysCollapseTheEventJsonIntoOneEntryHoldingTheLimitedFlag() throws Exception {
        JSONObject json = Event.buildEventJson("game_start", configuration, null, new ClientInfoProvider(app), false, false);
        assertEquals(1, json.length());
        assertEquals(false, json.get(""));

        JSONObject limited = Event.buildEventJson("game_start", configuration, null, new ClientInfoProvider(app), true, true);
        assertEquals(true, limited.get(""));
    }

    @Test
    public void eventWrappingTheJsonIsValidOnlyWithNameAndSession() throws Exception {
        JSONObject json = Event.buildEventJson("game_start", configuration, null, new ClientInfoProvider(app), false, false);
        Event event = new Event.Builder().setName("game_start").setSessionId("s1").setExtras(json).build();
        assertTrue(event.isValid());
        assertEquals(false, new Event.Builder().setName("game_start").setExtras(json).build().isValid());
    }

    @Test
    public void deviceIdsAreEmptyWithoutTelephonyAndVendorServices() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", DeviceUtil.getFirstDeviceId(app));
        assertEquals("", DeviceUtil.getGaid(app));
        assertEquals("", DeviceUtil.getSerial(app));
    }
}
