/*
 * Runs the key exchange and the batched upload against a loopback server that counts requests,
 * with network access turned on in setUp and off in tearDown. The key exchange yields two empty
 * values and sends no request, so TrackConfig reports no identity. The upload finds no stored
 * batch and counts the run as done. The EventStore encrypt and decrypt helpers answer null instead
 * of throwing.
 */
package com.xiaomi.onetrack.schedule;

import android.app.Application;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.crypto.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B3 and B4: batched upload and the key exchange, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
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
    public void keyExchangeSendsNothingWhileTheKeyAlgorithmNameIsHidden() throws Exception {
        try (TrackerTestSupport.Loopback server = new TrackerTestSupport.Loopback()) {
            // Both config values come back empty, and the server counted no request.
            assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getConfigValues());
            assertEquals(0, server.requests.get());
            // Without both key values the retry handler never uploads.
            assertFalse(TrackConfig.isIdentityAvailable());
        }
    }

    @Test
    public void uploadFindsNoBatchWhileTheStoreDatabaseNameIsHidden() throws Exception {
        try (TrackerTestSupport.Loopback server = new TrackerTestSupport.Loopback()) {
            // No batch can be read, so the run counts as done and nothing is posted.
            assertTrue(EventUploader.getInstance().uploadRecords(1));
            assertEquals(0, server.requests.get());
            // queryEvents(1) itself returns null, which is the case uploadRecords met above.
            assertEquals(null, EventStore.getInstance().queryEvents(1));
        }
    }

    @Test
    public void storedEventsCannotBeEncryptedWhileTheCipherNameIsHidden() {
        assertEquals(null, EventStore.encrypt("{}"));
    }

    @Test
    public void aStoredRowThatCannotBeDecryptedReadsAsNull() {
        assertEquals(null, EventStore.decrypt(new byte[16]));
    }
}
