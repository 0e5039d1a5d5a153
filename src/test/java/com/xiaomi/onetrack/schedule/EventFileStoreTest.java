/*
 * Checks the day-file event log while its folder, file and marker names all resolve to filesDir
 * itself. A post leaves the directory listing unchanged, and a replay calls its callback for no
 * line. The listing is taken before the post and compared again after the queued work has been
 * drained.
 */
package com.xiaomi.onetrack.schedule;

import android.app.Application;

import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B8: the day-file log. Its folder, file and marker names are hidden, so each resolves to filesDir itself. */
@RunWith(RobolectricTestRunner.class)
public class EventFileStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app-id");
    }

    @Test
    public void lineIsNeitherWrittenNorReplayedWhileTheFileNamesAreHidden() throws Exception {
        List<String> before = Arrays.asList(app.getFilesDir().list());
        EventFileStore.post("open", "com.example.game");
        TrackerTestSupport.drain();
        assertEquals(before, Arrays.asList(app.getFilesDir().list()));

        List<String> replayed = new ArrayList<>();
        // canRead is true and the marker counts as present, yet queryAsync still delivers no line
        // to the callback.
        assertTrue(EventFileStore.canRead());
        assertFalse(EventFileStore.isMarkerAbsent());
        EventFileStore.queryAsync((pkg, type) -> replayed.add(pkg + ":" + type));
        TrackerTestSupport.drain();
        assertTrue(replayed.isEmpty());
    }
}
