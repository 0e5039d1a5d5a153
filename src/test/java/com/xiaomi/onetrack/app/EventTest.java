/*
 * Checks, under Robolectric, how the common event JSON is built from a Configuration and a
 * ClientInfoProvider, when an Event wrapping that JSON counts as valid, and what the DeviceUtil id
 * helpers answer. setUp initialises AppContext before each test and builds the SDK-mode
 * Configuration that the first two tests share. The last test writes DeviceUtil's static fields by
 * reflection and resets them in a finally block, so later tests do not see an id that was loaded
 * here.
 */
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // A new Configuration is built for each test, with only the mode, app id and channel set.
        configuration = new Configuration.Builder().setMode(OneTrack.Mode.SDK).setAppId("app-id").setChannel("ch").build();
    }

    @Test
    public void hiddenKeysCollapseTheEventJsonIntoOneEntryHoldingTheLimitedFlag() throws Exception {
        // The last two flags are false here and true in the second call, and the single entry's
        // value follows them: false, then true.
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
        // The same name and extras without a session id are invalid, so validity needs the session
        // as well as the name.
        assertEquals(false, new Event.Builder().setName("game_start").setExtras(json).build().isValid());
    }

    @Test
    public void deviceIdsAreEmptyWithoutTelephonyAndVendorServices() {
        // With the permission granted, the empty answers come from the missing services and not
        // from a refused permission check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", DeviceUtil.getFirstDeviceId(app));
        assertEquals("", DeviceUtil.getGaid(app));
        assertEquals("", DeviceUtil.getSerial(app));
    }

    @Test
    public void deviceIdsAreTheSameOnALaterCall() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Stand in for the vendor id service (its class name is hidden): a list whose clone() answers the ids.
        ReflectionHelpers.setStaticField(DeviceUtil.class, "oaidServiceInstance", new ArrayList<>(Arrays.asList("860000000000001")));
        // ArrayList.clone is public and takes no arguments, so invoking it on the list stored
        // above returns a copy that holds the single id.
        ReflectionHelpers.setStaticField(DeviceUtil.class, "oaidIdsMethod", ArrayList.class.getMethod("clone"));
        // This is cleared so that loadDeviceIds runs its load again instead of keeping a state
        // left over from an earlier test.
        ReflectionHelpers.setStaticField(DeviceUtil.class, "deviceIdsLoaded", false);
        try {
            // (getEncodedDeviceIds hashes them with a hidden digest name, so the loaded list is read here.)
            List<String> first = DeviceUtil.loadDeviceIds(app);
            assertEquals(Arrays.asList("860000000000001"), first);
            // The second call must return the same list as the first.
            assertEquals(first, DeviceUtil.loadDeviceIds(app));
        } finally {
            // Every static field written above, plus firstDeviceId, is reset, because the class
            // state is shared with every later test in the run.
            ReflectionHelpers.setStaticField(DeviceUtil.class, "oaidServiceInstance", null);
            ReflectionHelpers.setStaticField(DeviceUtil.class, "oaidIdsMethod", null);
            ReflectionHelpers.setStaticField(DeviceUtil.class, "deviceIdsLoaded", false);
            ReflectionHelpers.setStaticField(DeviceUtil.class, "firstDeviceId", null);
        }
    }
}
