/*
 * Exercises remote configuration: the global refresh when a tracker instance is created, the
 * upload interval for each level, per-event fetches scheduled from an upload response, throttling
 * after an answered fetch, per-event getter defaults and rule merging. setUp turns network access
 * on, and tearDown turns it off and leaves test mode, because both are static switches on OneTrack
 * that would carry into other tests. Response JSON is built with keys from HexDecryptUtils.
 * CloudConfigFetcher's handler and its cached flag map outlive a single test, so they are cleared
 * before they are checked.
 */
package com.xiaomi.onetrack.config;

import android.app.Application;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B5 and B6: global and per-event remote config. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app-id");
        OneTrack.setAccessNetworkEnable(app, true);
    }

    @After
    public void tearDown() {
        OneTrack.setAccessNetworkEnable(app, false);
        OneTrack.setTestMode(false);
    }

    @Test
    public void globalConfigRefreshAtStartGetsNoAnswerWhileTheHttpMethodNameIsHidden() throws Exception {
        try (TrackerTestSupport.Loopback server = new TrackerTestSupport.Loopback()) {
            // A connectivity service is registered under the decrypted name, so the refresh is not
            // stopped for lack of a network.
            TrackerTestSupport.connectivityUnder(HexDecryptUtils.decrypt(new byte[]{}, 175));
            OneTrack.createInstance(app, new Configuration.Builder().setAppId("app-id").build());
            TrackerTestSupport.drain();

            // The refresh ran (no cloud config yet) but the request never left: nothing saved, no next refresh time.
            assertEquals(0, server.requests.get());
            assertEquals("", AppInfo.getCloudConfig());
            assertEquals(0L, AppInfo.getNextUpdateTime());
        }
    }

    @Test
    public void uploadIntervalsFollowTheDefaultLevelsAndDropToZeroInTestMode() {
        // Levels 0, 1 and 2 map to 1 s, 15 s and 15 min. A level without its own value, such as 5,
        // gets 60000 ms, which is one minute.
        assertEquals(1000, TrackConfig.getUploadInterval(0));
        assertEquals(15 * 1000, TrackConfig.getUploadInterval(1));
        assertEquals(15 * 60 * 1000, TrackConfig.getUploadInterval(2));
        assertEquals(60000, TrackConfig.getUploadInterval(5));
        // Test mode is a static switch that tearDown resets. While it is on, even level 2 answers
        // 0.
        OneTrack.setTestMode(true);
        assertEquals(0, TrackConfig.getUploadInterval(2));
    }

    @Test
    public void uploadResponseSchedulesOneConfigFetchPerEventWithinThirtyMinutes() throws Exception {
        JSONObject feature = new JSONObject().put(HexDecryptUtils.decrypt(new byte[]{}, 215), 5);
        JSONObject response = new JSONObject().put(HexDecryptUtils.decrypt(new byte[]{}, 80), new JSONArray().put(feature));
        // With hidden keys the event name and the server count are read from the same field: "5" and 5.
        String eventName = "5";
        // Messages and flags left by earlier tests are dropped, so hasMessages and the flag lookup
        // see only what this test submits.
        CloudConfigFetcher.getHandler().removeCallbacksAndMessages(null);
        CloudConfigFetcher.getCachedFlags().clear();

        CloudConfigFetcher.submitConfig(response);
        TrackerTestSupport.drain();
        // A what-0 message is now pending, and the event's flag is set to true.
        assertTrue(CloudConfigFetcher.getHandler().hasMessages(0));
        assertTrue(CloudConfigFetcher.getCachedFlags().get(eventName));

        CloudConfigFetcher.getHandler().removeCallbacksAndMessages(null);
        // A second submit while the flag is still cached schedules nothing, so there is one fetch
        // per event while its flag stays.
        CloudConfigFetcher.submitConfig(response);
        TrackerTestSupport.drain();
        assertFalse(CloudConfigFetcher.getHandler().hasMessages(0));

        // With the flags cleared the submit schedules again. Advancing the main looper by 30
        // minutes leaves no message pending, so the scheduled fetch falls within that window.
        CloudConfigFetcher.getCachedFlags().clear();
        CloudConfigFetcher.submitConfig(response);
        TrackerTestSupport.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertFalse(CloudConfigFetcher.getHandler().hasMessages(0));
    }

    @Test
    public void perEventConfigIsThrottledAfterAnAnsweredRequest() {
        JSONObject ok = new JSONObject();
        try {
            ok.put(HexDecryptUtils.decrypt(new byte[]{}, 66), 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Before any answer the event may be fetched. After parseResponse reads a reply naming
        // level_up, only that event is held back, and other_event is still allowed.
        assertTrue(CloudConfigFetcher.shouldFetch("level_up"));
        CloudConfigFetcher.parseResponse(ok.toString(), new ArrayList<>(Collections.singletonList("level_up")));
        assertFalse(CloudConfigFetcher.shouldFetch("level_up"));
        assertTrue(CloudConfigFetcher.shouldFetch("other_event"));
    }

    @Test
    public void perEventGettersFallBackToDefaultsWhileTheConfigDatabaseNameIsHidden() {
        // Without the config database every getter falls back: 0 for a plain int, the caller's
        // default of 7, a limit of 100 and an empty tag.
        ConfigManager2 configs = ConfigManager2.getInstance();
        assertEquals(0, configs.getInt("level_up"));
        assertEquals(7, configs.getInt("level_up", Base64DecryptUtils.decrypt(new byte[]{}, 9), "rate", 7));
        assertEquals(100, configs.getLimit("level_up", "rate"));
        assertEquals("", configs.getTag("level_up"));
    }

    @Test
    public void nestedRulesForAFeatureStoredWithoutExtrasAreKept() throws Exception {
        // A default record (no extras) is what storeBasicEntry saves; the config database cannot hold one here.
        StoredRecord old = new StoredRecord();
        old.eventName = "nested_feature";
        // entryCache is private, so it is reached by reflection, and the finally block removes the
        // fake record so it stays out of other tests.
        Map<String, StoredRecord> cache = ReflectionHelpers.getField(ConfigManager2.getInstance(), "entryCache");
        cache.put(old.eventName, old);
        try {
            // With hidden keys the rules array and each rule's event name share the key "".
            JSONObject feature = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "level_up")));
            // mergeRules is private and static, so it is called by reflection with the event name
            // and the feature. The single rule must still be present in the merged array.
            JSONObject merged = ReflectionHelpers.callStaticMethod(CloudConfigFetcher.class, "mergeRules",
                    ClassParameter.from(String.class, old.eventName), ClassParameter.from(JSONObject.class, feature));
            assertEquals(1, merged.optJSONArray("").length());
        } finally {
            cache.remove(old.eventName);
        }
    }
}
