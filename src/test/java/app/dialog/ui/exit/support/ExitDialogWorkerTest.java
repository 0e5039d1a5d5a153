/*
 * Runs the exit worker through WorkManager and checks the dialog it places over the top activity:
 * text from a string resource, a second view, no cancel, and the worker's event reported to the
 * agents first. The other test makes the top activity a finishing one and calls showExitDialog
 * directly, expecting no dialog. awaitDialog connects the worker thread and the main looper by
 * polling.
 */
package app.dialog.ui.exit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.c.bb.LriA;
import com.yh.hcrgddz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.core.RecordingAgent;
import app.dialog.ui.LifecycleHookImpl;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    /**
     * Polls at most 250 times with 20 ms sleeps, about five seconds, and drains the main looper
     * each round so that a dialog posted from the worker thread gets shown; it returns null if
     * none appeared.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void workerReportsItsEventAndShowsANonCancelableExitDialogOverTheTopActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the Application's lifecycle callbacks make it the top activity
        Robolectric.buildActivity(Activity.class).setup();
        // The agent is added without clearing the list, but it is new, so calls.get(0) is the
        // first call it received after this point.
        RecordingAgent agent = new RecordingAgent();
        LriA.getAgents(LriA.getInstance()).add(agent);

        // Under KEEP, another request enqueued under the name "exit" while this one is still
        // pending is ignored.
        WorkManager.getInstance(app).enqueueUniqueWork("exit", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(EmptyHolder.class).build());

        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.as_), ((TextView) dialog.findViewById(R.id.v4g)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.toq));
        // Not cancelable: neither the back key nor a touch outside closes the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        // the event name is hidden: undecoded it is empty
        assertEquals("event:" + Base64DecryptUtils.decrypt(new byte[]{}, 0x6b), agent.calls.get(0));
    }

    @Test
    public void noDialogWithoutATopActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application is created on the hook first; a finished activity is then resumed on the
        // hook, so the top activity is one that is finishing.
        new LifecycleHookImpl().onApplicationCreated(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        new LifecycleHookImpl().onActivityResumed(activity);
        // Called directly on a fresh worker with empty input instead of through WorkManager, so
        // this call is the only path that could show a dialog.
        new EmptyHolder(app, new androidx.work.WorkerParameters(androidx.work.Data.EMPTY)).showExitDialog(app);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
