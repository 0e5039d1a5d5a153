/*
 * Checks the queue of URLs taken from an event. An EventBatch splits the URL array in its JSON
 * body into one EventRecord per URL, and queryEventsAsync leaves a what-0 message on the upload
 * handler, yet a later upload sends nothing. The second test checks EventDatabase.shouldRetry,
 * which makes each retry wait for the interval of its level and refuses it after four tries.
 */
package com.xiaomi.onetrack.upload;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.db.model.EventBatch;
import com.xiaomi.onetrack.db.model.EventRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B7: the queue of URLs to request. */
@RunWith(RobolectricTestRunner.class)
public class UrlQueueTest {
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
    }

    @Test
    public void urlsOfAnEventAreQueuedAndRequestedButTheQueueStopsAtItsHiddenDatabaseName() throws Exception {
        try (TrackerTestSupport.Loopback server = new TrackerTestSupport.Loopback()) {
            // Both queued URLs start with the base address held in the onetrack.server system
            // property.
            String base = System.getProperty("onetrack.server");
            JSONObject body = new JSONObject().put(Event.EventKeys.KEY_TAG, new JSONArray().put(base + "/a").put(base + "/b"));
            JSONObject root = new JSONObject().put(Base64DecryptUtils.decrypt(new byte[]{}, 224), body);
            // Two URLs under the tag key of the root's body become two records, and each record
            // reports its URL through getAppId.
            EventBatch batch = new EventBatch("ad_view", "s1", "ch", root.toString());

            List<EventRecord> records = batch.getRecords();
            assertEquals(2, records.size());
            assertEquals(base + "/a", records.get(0).getAppId());
            assertTrue(records.get(0).isValid());

            // cancel clears the handler first, so the what-0 message seen after the drain comes
            // from queryEventsAsync.
            UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
            handler.cancel();
            EventDatabase.getInstance().queryEventsAsync(batch);
            TrackerTestSupport.drain();
            assertTrue(handler.hasMessages(0));

            // Even with a connected network the upload makes no request.
            TrackerTestSupport.connectivityUnder(HexDecryptUtils.decrypt(new byte[]{}, 175));
            EventUploader.uploadEvents();
            assertEquals(0, server.requests.get());
        }
    }

    @Test
    public void urlRecordsWaitTheirLevelIntervalAndAreGivenUpAfterFourTries() {
        EventDatabase db = EventDatabase.getInstance();
        long now = 10_000_000L;
        // The arguments are now, the last try time and the try count. Count 0 retries at once.
        // Count 1 needs 1000 ms, so 999 waits and 1000 goes. Count 2 still waits at 14 999 ms, and
        // count 3 goes after 15 minutes.
        assertTrue(db.shouldRetry(now, now, 0));
        assertFalse(db.shouldRetry(now, now - 999, 1));
        assertTrue(db.shouldRetry(now, now - 1000, 1));
        assertFalse(db.shouldRetry(now, now - 14_999, 2));
        assertTrue(db.shouldRetry(now, now - 15 * 60 * 1000, 3));
        // Count 4 is refused even when the last try is at time 0, ten million ms before now.
        assertFalse(db.shouldRetry(now, 0, 4));
    }
}
