/*
 * Builds a tracker in SDK mode with the exception catcher on, automatic activity tracking off and
 * network access enabled. It then checks three paths: a tracked event reaches the event-store
 * insert, a disabled tracker never gets there, and a broadcast reaches both receivers and
 * schedules an upload. Opening the store fails in this environment, so the first two tests look
 * for logged throwables through named methods instead of stored rows. Work runs on tracker
 * threads, so each test drains them before asserting.
 */
package com.xiaomi.onetrack;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.ReceiverRegistrar;
import com.xiaomi.onetrack.upload.UploadScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1, B2, B9: the tracker driven the way OneTrackManager.init/trackEvent drive it. */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private Application app;
    private OneTrack oneTrack;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Enabled in setUp and disabled in tearDown, so later tests do not inherit network access.
        OneTrack.setAccessNetworkEnable(app, true);
        Configuration configuration = new Configuration.Builder().setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK).setChannel(HexDecryptUtils.decrypt(new byte[]{}, 119))
                .setAutoTrackActivityAction(false).setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 144)).build();
        oneTrack = OneTrack.createInstance(app, configuration);
        // Privacy acceptance and the static debug, disable and test switches are set in every
        // setUp, since a previous test may have changed them.
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDebugMode(false);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
    }

    @After
    public void tearDown() {
        OneTrack.setAccessNetworkEnable(app, false);
    }

    @Test
    public void trackedEventIsBuiltAndWrittenButTheStoreStopsAtItsHiddenDatabaseName() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        oneTrack.track("game_start", params);
        TrackerTestSupport.drain();

        // The event passed Event.isValid and reached the insert; opening a database named "" fails there.
        assertTrue(TrackerTestSupport.loggedFailureThrough("EventStore.insertEvent"));
        assertTrue(TrackerTestSupport.loggedFailureThrough("WriteEventTask.run"));
    }

    @Test
    public void disabledTrackerBuildsNoEvent() throws Exception {
        // The disable flag is cleared only after draining, so all queued work runs while the
        // tracker is disabled.
        OneTrack.setDisable(true);
        oneTrack.track("game_start", new HashMap<>());
        TrackerTestSupport.drain();
        OneTrack.setDisable(false);

        // No failure through insertEvent means no event reached the store.
        assertFalse(TrackerTestSupport.loggedFailureThrough("EventStore.insertEvent"));
    }

    @Test
    public void broadcastWithTheHiddenActionReachesBothReceiversAndSchedulesTheUrlQueueUpload() throws Exception {
        UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        // Pending uploads are cancelled first, so the message checked later can only come from
        // this broadcast.
        handler.cancel();
        ReceiverRegistrar.register(app);
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(w.broadcastReceiver.getClass());
        }
        assertTrue(receivers.contains(com.xiaomi.onetrack.schedule.ActionReceiver.class));
        assertTrue(receivers.contains(com.xiaomi.onetrack.app.ActionReceiver.class));

        app.sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 148)));
        TrackerTestSupport.drain();

        // ReceiverTask asks for an upload of priority 0 after its level interval (1 s by default).
        assertTrue(handler.hasMessages(0));
        assertEquals(1000, com.xiaomi.onetrack.config.TrackConfig.getUploadInterval(0));
    }
}
