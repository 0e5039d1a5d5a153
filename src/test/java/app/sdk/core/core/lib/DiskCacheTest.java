/*
 * Tests how DiskCache starts and forwards Application and Activity lifecycle calls to the two ad
 * modules held in AdConfig. setUp clears DiskCache's static flags and installs two
 * RecordingModules, so each test starts like a fresh process. Before init, the first resumed
 * activity is only held in pendingActivity. init then stores the JSON config in AdSettings and in
 * the holder, sends event and replays created and resumed for the held activity. Activities
 * matching excludedActivities are not forwarded, and onNewIntent reaches the native module.
 */
package app.sdk.core.core.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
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

import app.sdk.core.lib.config.AdSettings;
import app.sdk.core.lib.sdk.AdConfig;
import app.sdk.core.lib.sdk.AdModule;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    /**
     * Bare activities whose class names are the only difference; the "skip" filter entry excludes
     * SkipActivity.
     */
    public static class MainActivity extends Activity {
    }

    public static class SkipActivity extends Activity {
    }

    /**
     * Records each forwarded callback as a short string; activity callbacks add the simple class
     * name, so a test can check both order and target.
     */
    static class RecordingModule extends AdModule {
        final List<String> calls = new ArrayList<>();

        @Override
        public void attach(Application application, Context base) {
            calls.add("attach");
        }

        @Override
        public void onApplicationCreate(Application application) {
            calls.add("create");
        }

        @Override
        public void onActivityCreated(Activity activity) {
            calls.add("created " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            calls.add("resumed " + activity.getClass().getSimpleName());
        }

        @Override
        public void onEvent(Context context) {
            calls.add("event");
        }

        @Override
        public void onNewIntent(Intent intent) {
            calls.add("intent");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordingModule interstitial;
    private RecordingModule nativeAd;

    @Before
    public void setUp() {
        // DiskCache's static state survives from one test to the next in the same process, so
        // every flag and held value is reset here; otherwise init would already look done.
        DiskCache.baseContextAttached = false;
        DiskCache.initialized = false;
        DiskCache.applicationCreated = false;
        DiskCache.pendingActivity = null;
        DiskCache.excludedActivities = null;
        DiskCache.startOptions = null;
        // Fresh modules for both slots; tearDown sets them back to null so later tests in other
        // classes see no modules.
        AdConfig.interstitialAd = interstitial = new RecordingModule();
        AdConfig.nativeAd = nativeAd = new RecordingModule();
    }

    @After
    public void tearDown() {
        AdConfig.interstitialAd = null;
        AdConfig.nativeAd = null;
    }

    @Test
    public void startHoldsFirstActivityUntilInitThenReplaysIt() throws Exception {
        DiskCache.attachBaseContext(app, app.getBaseContext());
        DiskCache.onApplicationCreate(app);
        assertSame(app, ActivityContextHolder.getInstance().application);
        // Attach followed by create leaves stage at 1.
        assertEquals(1, CacheConfig.stage);
        assertEquals("[attach, create]", interstitial.calls.toString());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Before init the resumed activity is only kept
        assertSame(controller.get(), DiskCache.pendingActivity);
        assertEquals("[attach, create]", interstitial.calls.toString());

        JSONObject config = new JSONObject().put("k", "v");
        DiskCache.init(controller.get(), new AdManager3(config, true));
        assertSame(config, AdSettings.getInstance().getAdConfig());
        assertSame(config, ActivityContextHolder.getInstance().adConfig);
        assertNull(DiskCache.pendingActivity);
        // Replay order is event, then created and resumed for the held activity; pendingActivity
        // is cleared so the same activity is not replayed again.
        assertEquals("[attach, create, event, created MainActivity, resumed MainActivity]", interstitial.calls.toString());
        assertTrue(nativeAd.calls.contains("resumed MainActivity"));
    }

    @Test
    public void activitiesMatchingTheConfigFilterAreNotForwarded() throws Exception {
        // the program's Application has registered DiskCache's activity callbacks
        DiskCache.init(app, new AdManager3(new JSONObject(), false));
        // Set after init, so this filter is the one in force when the activities below start.
        DiskCache.excludedActivities = new JSONArray().put("skip");
        // Drops the calls init caused, so only the activity callbacks below are counted.
        nativeAd.calls.clear();

        Robolectric.buildActivity(SkipActivity.class).setup();
        assertFalse(DiskCache.isTrackedActivity(SkipActivity.class.getName()));
        // Neither created nor resumed reached the module for the excluded activity.
        assertTrue(nativeAd.calls.isEmpty());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The tracked activity gets both callbacks in order.
        assertEquals("[created MainActivity, resumed MainActivity]", nativeAd.calls.toString());
    }

    @Test
    public void configFileWithHiddenNameIsMissingSoEveryActivityIsTracked() {
        DiskCache.loadConfig(app);
        // With the file not found, the filter stays null and every name counts as tracked.
        assertNull(DiskCache.excludedActivities);
        assertTrue(DiskCache.isTrackedActivity("SkipActivity"));
    }

    @Test
    public void newIntentReachesTheNativeModule() {
        // A null first argument is accepted; only the native module's calls are checked here.
        DiskCache.onNewIntent(null, new Intent());
        assertEquals("[intent]", nativeAd.calls.toString());
    }
}
