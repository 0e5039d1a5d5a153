/*
 * Drives the lifecycle services the way the program's Application and its callbacks do, with a
 * RecordingAgent as the only statistics agent. The first test checks that the application context
 * reaches both holders. It also checks that create, resume, a reported event and pause reach the
 * agent in that order, and that the resumed activity becomes the top activity. The second test
 * checks that pausing a finishing activity clears the top activity.
 */
package app.dialog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.c.bb.LriA;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.common.base.lifecycle.ActivityContextHolder;
import app.dialog.common.util.stats.service.HttpResponse;
import app.dialog.lifecycle.service.hook.api.AdEvent2;
import app.dialog.ui.LifecycleHookImpl;
import app.dialog.ui.LifecycleManager;

/** The @ServiceImpl services of area E, called as the Application and its lifecycle callbacks call them. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets an empty agent.
     */
    private final RecordingAgent agent = new RecordingAgent();

    @Before
    public void addAgent() {
        // The agent list is shared for the whole process, so clearing it first leaves this
        // recorder as the only agent and its call list holds only what this test causes.
        LriA.getAgents(LriA.getInstance()).clear();
        LriA.getAgents(LriA.getInstance()).add(agent);
    }

    @Test
    public void applicationAndActivityLifecycleReachTheDialogManagerAndTheStatsAgents() {
        // the program's Application attached and created the services before the test began
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LifecycleManager.getInstance().inited);
        assertSame(app, ActivityContextHolder.getInstance().getContext());
        assertSame(app, LriA.getInstance().getContext());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().resume();
        Activity activity = controller.get();
        HashMap<String, String> props = new HashMap<>();
        props.put("level", "3");
        HttpResponse stats = new LayoutKeyGuard();
        // The test later checks that the agent received this same map object, not an equal copy.
        stats.reportEvent(app, "level_up", props);
        controller.pause();

        assertSame(activity, ActivityContextHolder.getInstance().getTopActivity());
        // The event tag sits between resume and pause, which shows each call is dispatched to the
        // agent at the moment it happens.
        assertEquals(Arrays.asList("create", "resume", "event:level_up", "pause"), agent.calls);
        assertSame(props, agent.values.get(0));
    }

    @Test
    public void finishingTopActivityIsForgottenOnPause() {
        AdEvent2 dialog = new LifecycleHookImpl();
        Activity activity = Robolectric.buildActivity(Activity.class).create().resume().get();
        // The hook is resumed directly, then the activity is finished before pause, so pause sees
        // a finishing activity, which is the case that must be forgotten.
        dialog.onActivityResumed(activity);
        activity.finish();
        dialog.onActivityPaused(activity);
        assertEquals(null, ActivityContextHolder.getInstance().getTopActivity());
    }
}
