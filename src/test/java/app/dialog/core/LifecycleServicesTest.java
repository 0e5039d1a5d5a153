package app.dialog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.c.bb.LriA;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.decrypt.service.core.net.DecryptService;
import app.decrypt.impl.DecryptServiceImpl;
import app.dialog.common.base.lifecycle.ActivityContextHolder;
import app.dialog.common.util.stats.service.HttpResponse;
import app.dialog.lifecycle.service.hook.api.AdEvent2;
import app.dialog.ui.LifecycleHookImpl;
import app.dialog.ui.LifecycleManager;

/** The @ServiceImpl services of area E, called as the Application and its lifecycle callbacks call them. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {
    private final RecordingAgent agent = new RecordingAgent();

    @Before
    public void addAgent() {
        LriA.getAgents(LriA.getInstance()).clear();
        LriA.getAgents(LriA.getInstance()).add(agent);
    }

    @Test
    public void applicationAndActivityLifecycleReachTheDialogManagerAndTheStatsAgents() {
        Application app = RuntimeEnvironment.getApplication();
        AdEvent2 dialog = new LifecycleHookImpl();
        HttpResponse stats = new LayoutKeyGuard();
        DecryptService decrypt = new DecryptServiceImpl();

        dialog.preload();
        stats.ensureInstance();
        dialog.onApplicationAttachBaseContext(app, app.getBaseContext());
        stats.attachBaseContext(app, app.getBaseContext());
        dialog.onApplicationCreated(app);
        stats.onApplicationCreate(app);
        dialog.init2(app);
        stats.init(app);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        dialog.onActivityCreated(activity);
        stats.onActivityCreate(activity);
        dialog.onActivityResumed(activity);
        stats.onActivityResume(activity);
        HashMap<String, String> props = new HashMap<>();
        props.put("level", "3");
        stats.reportEvent(app, "level_up", props);
        stats.onActivityPause(activity);

        assertTrue(LifecycleManager.getInstance().inited);
        assertSame(app, ActivityContextHolder.getInstance().getContext());
        assertSame(activity, ActivityContextHolder.getInstance().getTopActivity());
        assertSame(app, LriA.getInstance().getContext());
        assertEquals(Arrays.asList("attach", "appCreate", "init", "create", "resume", "event:level_up", "pause"), agent.calls);
        assertSame(props, agent.values.get(0));
        for (Object impl : new Object[]{dialog, stats, decrypt}) {
            assertTrue(impl.getClass().isAnnotationPresent(ServiceImpl.class));
        }
    }

    @Test
    public void finishingTopActivityIsForgottenOnPause() {
        AdEvent2 dialog = new LifecycleHookImpl();
        Activity activity = Robolectric.buildActivity(Activity.class).create().resume().get();
        dialog.onActivityResumed(activity);
        activity.finish();
        dialog.onActivityPaused(activity);
        assertEquals(null, ActivityContextHolder.getInstance().getTopActivity());
    }
}
