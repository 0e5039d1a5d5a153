/*
 * Verifies that LifecycleServiceImpl, registered in the ActivityContextHolder service list, passes
 * DiskCache's application and activity lifecycle steps on to the adapters held by the native-ad
 * AdManager3 singleton. RecordingAdapter logs each hook it receives. setUp resets the static
 * DiskCache flags and the manager's state so the steps run from a fresh start. tearDown restores
 * the manager's default adapter list and clears the registered services.
 */
package app.ad.nativead.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.core.AdManager3;
import app.ad.nativead.manager.BaseAdSdk;
import app.sdk.core.core.lib.ActivityContextHolder;
import app.sdk.core.core.lib.DiskCache;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServiceImplTest {
    /**
     * checkAD does nothing; only the lifecycle hooks add a label.
     */
    static class RecordingAdapter extends BaseAdSdk {
        final List<String> calls = new ArrayList<>();

        @Override
        public String getName() {
            return "rec";
        }

        @Override
        public void checkAD(AdCallback callback) {
        }

        @Override
        public void applicationAttachBaseContext(Application application, Context base) {
            calls.add("attach");
        }

        @Override
        public void applicationOnCreate(Application application) {
            calls.add("create");
        }

        @Override
        public boolean init(Activity activity) {
            calls.add("init " + activity.getClass().getSimpleName());
            return true;
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }
    }

    public static class GameActivity extends Activity {
    }

    @Before
    public void setUp() {
        // These flags are static and survive between tests, so they are reset here so that a
        // previous run does not carry over.
        DiskCache.baseContextAttached = false;
        DiskCache.initialized = false;
        DiskCache.applicationCreated = false;
        DiskCache.pendingActivity = null;
        AdManager3 manager = AdManager3.getInstance();
        // Clearing the adapters leaves only the RecordingAdapter that the test adds.
        manager.adapters.clear();
        manager.initialized = false;
        manager.adaptersReady = false;
        manager.activity = null;
        ActivityContextHolder.getInstance().services.clear();
    }

    @After
    public void tearDown() {
        // the shared manager gets back the adapters that a manager holds from its start
        AdManager3.getInstance().adapters.clear();
        // A fresh AdManager3 is built only so its default adapters can be copied back into the
        // singleton.
        AdManager3.getInstance().adapters.addAll(new AdManager3().adapters);
        ActivityContextHolder.getInstance().services.clear();
    }

    @Test
    public void serviceHandsEachLifecycleStepToTheNativeAdManagerAdapters() throws Exception {
        RecordingAdapter adapter = new RecordingAdapter();
        AdManager3.getInstance().adapters.add(adapter);
        ActivityContextHolder.getInstance().register(new LifecycleServiceImpl());

        Application app = RuntimeEnvironment.getApplication();
        // The steps follow the application lifecycle: attach, create, init with the started
        // activity, then pause.
        DiskCache.attachBaseContext(app, app.getBaseContext());
        DiskCache.onApplicationCreate(app);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // No explicit resume step is made here, yet the expected log has resume between init and
        // pause.
        DiskCache.init(activity, new app.sdk.core.core.lib.AdManager3(new JSONObject(), true));
        DiskCache.onActivityPaused(activity);

        // The whole log is compared as one string, so both the order and the count of calls
        // matter.
        assertEquals("[attach, create, init GameActivity, resume, pause]", adapter.calls.toString());
    }
}
