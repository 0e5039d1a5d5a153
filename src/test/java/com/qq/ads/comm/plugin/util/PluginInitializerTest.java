/*
 * Drives PluginInitializer.initWithConfig with the test Application and a JSON config, then checks
 * the start-up effects. These are the environment's context, a replaced default crash handler, a
 * deferred main-looper step that sets the user agent and reports device info, install-time reports
 * from a pool thread, activity state tracking with foreground and background listeners, and crash
 * counting. setUp installs a recording handler as the host's default before init runs, so the
 * plug-in's handler has something to chain to. It also resets the static state that would
 * otherwise carry over between tests. tearDown waits for the cached pool to go idle before
 * restoring the previous default handler.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** C1 start-up, C2 lifecycle tracking, C3 crash capture: through PluginInitializer.initWithConfig as the ad SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class PluginInitializerTest {
    // every config key of the plug-in is a hidden string; the empty arrays give ""
    static final String KEY = Base64DecryptUtils.decrypt(new byte[]{}, 204);

    /**
     * The JVM-wide default handler from before the test, restored in tearDown so later tests are
     * not affected.
     */
    private Thread.UncaughtExceptionHandler saved;
    /**
     * Every Throwable that reaches the host-level handler, in the order it arrived.
     */
    private final List<Throwable> crashes = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // the host's own handler: the plug-in's handler chains to it instead of killing the process
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ReportManager.events.clear();
        // These static fields live for the whole JVM, so each is set back to its starting value
        // before the next init.
        ConfigSwitch.cachedValue = null;
        ForegroundMonitor.getInstance().activityCount = 0;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // let the start-up's pool task finish before the next test changes the environment
        Wait.until(() -> ((ThreadPoolExecutor) ThreadPools.cachedThreadPool).getActiveCount() == 0);
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /**
     * A linear scan of the shared event list for any event with this id; combined with Wait.until,
     * it polls for reports made on other threads.
     */
    static boolean reported(int id) {
        for (ReportEvent e : ReportManager.events) {
            if (e.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the three sections initWithConfig reads, each holding one value under KEY. A settings
     * value of 0 leaves activity tracking off, and a config value of 2 selects the WebView user
     * agent. urlResolver holds a JSON text of the packages whose install times are reported.
     */
    private JSONObject config(int settings, int config, String urlResolver) throws Exception {
        return new JSONObject()
                .put("settings", new JSONObject().put(KEY, settings))
                .put("config", new JSONObject().put(KEY, config))
                .put("urlResolver", new JSONObject().put(KEY, urlResolver));
    }

    @Test
    public void initWithConfig_installsCrashHandler_setsUserAgent_reportsDeviceAndInstallTimes() throws Exception {
        // Maps "host" to this application's own package, so the install-time lookup finds an
        // installed package and report 1006 can appear.
        String packages = new JSONObject().put("host", app.getPackageName()).toString();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

        PluginInitializer.initWithConfig(app, config(1, 2, packages));

        assertSame(app, PluginEnvironment.getInstance().getContext());
        // The handler is replaced before initWithConfig returns, with no looper idling needed.
        assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        // idle main looper: the deferred step reads the WebView user agent (config value 2) and reports device facts
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PluginEnvironment.getInstance().getDeviceState().getUserAgent());
        // Index 0 works because setUp emptied the list, and the device-info report is the first
        // one made after init.
        assertTrue(ReportManager.events.get(0).params.json.has("deviceInfo"));
        // pool thread: the configured packages' install times, one report a second
        assertTrue(Wait.until(() -> reported(1006)));
        // The id pair is also set by background work, so it is polled rather than read once.
        assertTrue(Wait.until(() -> SdkFeatureInit.getIdPair() != null));
    }

    @Test
    public void lifecycle_tracksActivityStates_andTellsListenersForegroundThenBackground() throws Exception {
        PluginInitializer.initWithConfig(app, config(1, 1, ""));
        final List<String> calls = new ArrayList<>();
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.Listener() {
            @Override
            public boolean onForeground() {
                // List.add returns true, so each callback returns false while recording the order
                // of calls.
                return !calls.add("foreground");
            }

            @Override
            public boolean onBackground() {
                return !calls.add("background");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // setup() takes the activity through create, start and resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The tracker keeps one map per task id, from an activity's hashCode to a state number: 3
        // after resume and 5 after stop, as asserted below.
        Map<Integer, Integer> states = ActivityStateTracker.getInstance().taskActivityMaps.get(activity.getTaskId());
        assertEquals(Integer.valueOf(3), states.get(activity.hashCode()));
        controller.pause().stop();
        // Idling runs the posted callbacks, so the background notice reaches the listener before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(5), states.get(activity.hashCode()));
        // Exactly one foreground and then one background call: the single activity's start and
        // stop.
        assertEquals(List.of("foreground", "background"), calls);
        assertTrue(ForegroundMonitor.getInstance().state == ForegroundMonitor.State.BACKGROUND);
        controller.destroy();
        // Destroying the activity removes its entry, although the task's map itself is kept.
        assertFalse(states.containsKey(activity.hashCode()));
    }

    @Test
    public void trackerNotRegistered_whenTheSettingIsZero() throws Exception {
        PluginInitializer.initWithConfig(app, config(0, 1, ""));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The task's map may be missing, or left over from another test without this activity;
        // either way the activity was not tracked.
        assertTrue(ActivityStateTracker.getInstance().taskActivityMaps.get(activity.getTaskId()) == null
                || !ActivityStateTracker.getInstance().taskActivityMaps.get(activity.getTaskId()).containsKey(activity.hashCode()));
    }

    @Test
    public void crashOnAThread_reachesTheHostHandler_andIsCounted_butTheHiddenFileNameLeavesNothingToReport() throws Exception {
        PluginInitializer.initWithConfig(app, config(1, 1, ""));
        CrashReporter.lastCrashTime = System.currentTimeMillis(); // as scheduleCrashCheck sets it
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The uncaught handler runs on the dying thread before it ends, so crashes is already
        // filled when join returns.
        thread.join();

        assertEquals("boom", crashes.get(0).getMessage());
        // The preferences file and counter key are built the same way as KEY; one crash makes the
        // count 1.
        int count = app.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 166), 0)
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 95), 0);
        assertEquals(1, count);
        // the crash file's name is hidden: it resolves to the cache directory itself, so no trace was written
        assertEquals(app.getCacheDir(), CrashReporter.getCrashFile());
        // Running the reporter's init again finds no trace file, so crash report 9120017 is never
        // made.
        CrashReporter.init();
        assertFalse(reported(9120017));
    }
}
