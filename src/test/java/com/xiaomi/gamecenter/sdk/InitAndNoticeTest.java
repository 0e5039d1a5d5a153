/*
 * Drives MiCommplatform's initialisation and server notices through PlatformTestBase. Its answers
 * map gives each server path a response, and its received map keeps what was sent. The tests cover
 * an init answer with a crash notice that redirects the next game screen, an init failure code, a
 * fault notice that opens its own screen, and notices shown as dialogs with their tracked events.
 * The work runs on background threads, so each test polls with waitFor before asserting. Statics
 * such as crashNotice, the float config and foregroundActivity outlive a test and are reset by
 * hand.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitAndNoticeTest extends PlatformTestBase {

    @Test
    public void initStoresTheServerConfigAndACrashNoticeSendsPlayToTheInterceptScreen() {
        // These statics may hold values from earlier tests, so they are cleared for waitFor to see
        // only this run's results.
        MiCommplatform.crashNotice = null;
        MiFloatConfig.getInstance().config = null;
        answers.put("/sdk/init", "{\"code\":200,\"crashNotice\":{\"status\":1,\"type\":1,\"message\":\"down\"}}");
        connect();
        // crashNotice is set on a background thread once /sdk/init has answered, so the test waits
        // for it before checking anything else.
        waitFor(() -> MiCommplatform.crashNotice != null);
        assertEquals("", MiFloatConfig.getInstance().config); // its key is a hidden string
        // The init answer is stored in the "gamesdk_init" preferences under the app id.
        assertNotNull(app.getSharedPreferences("gamesdk_init", 0).getString(info.getAppId(), null));
        assertTrue(DataCollectFactory.getInstance().hasNum(4160));
        Activity game = startActivity(Activity.class);
        // With a crash notice stored, starting a game screen must launch ForceInterceptActivity as
        // the next activity.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), next.getComponent().getClassName());
        // Cleared again so later tests in the class are not sent to the intercept screen.
        MiCommplatform.crashNotice = null;
    }

    @Test
    public void initCode1549ShowsTheInitFailedToast() {
        // Any code other than 200 counts as a failed init; here the visible effects are a toast
        // and no stored crash notice.
        answers.put("/sdk/init", "{\"code\":1549}");
        connect();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast appears only after the answer has been handled, so crashNotice is final by
        // now.
        assertNull(MiCommplatform.crashNotice);
    }

    @Test
    public void anActiveFaultNoticeOpensTheFaultScreen() {
        answers.put("/sdk/fault", "{\"errCode\":0,\"message\":\"maintenance\"}");
        connect();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. The fault screen is
        // started from the application, so the poll reads the app's started activities rather than
        // a screen's.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ViewFaultNoticeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void withoutAFaultTheNoticesShowOverTheGameAndTheirButtonsAreTracked() {
        // Three notices of types 1, 2 and 0; each one gets its own dialog.
        answers.put("/sdk/notice", "{\"notices\":[{\"id\":\"n1\",\"type\":1,\"text\":\"Event\"},{\"id\":\"n2\",\"type\":2},{\"id\":\"n3\",\"type\":0}]}");
        // The game screen is created before the service and the platform start and is resumed
        // after them, so the notices arrive while it is in front.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
        installService();
        initPlatform();
        game.start().resume();
        // Dialogs are shown asynchronously as the notices are handled, so the test waits until all
        // three are up.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        List<Dialog> notices = ShadowDialog.getShownDialogs();
        ((AlertDialog) notices.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) notices.get(1)).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Cancelling the third notice counts as its close action.
        notices.get(2).cancel();
        // idle() runs the main-thread work queued by the clicks, so their events are recorded
        // before they are counted.
        idle();
        DataCollectFactory d = DataCollectFactory.getInstance();
        assertTrue(d.hasNum(210) && d.hasNum(220) && d.hasNum(200)); // shown, by kind
        assertTrue(d.hasNum(211) && d.hasNum(212) && d.hasNum(2020)); // n1's first button and its action; n3 closed
        Map<String, Integer> clicks = new HashMap<>();
        // merge adds 1 for each event, starting at 1 the first time an id appears, so clicks ends
        // up holding the event count per notice id.
        for (OneTrackEventBean c : d.clicks) clicks.merge(c.curpageId, 1, Integer::sum);
        assertEquals(Integer.valueOf(4), clicks.get("n1")); // shown, button, action, confirm
        assertEquals(Integer.valueOf(2), clicks.get("n2")); // shown, details
        assertEquals(Integer.valueOf(2), clicks.get("n3")); // shown, close
    }

    @Test
    public void aNoticeFetchedWithNoScreenInFrontShowsWhenTheGameScreenComesToTheFront() {
        answers.put("/sdk/notice", "{\"notices\":[{\"id\":\"n1\",\"type\":1,\"text\":\"Event\"}]}");
        // foregroundActivity is static; a screen left over from an earlier test would get the
        // notice at once and defeat this test.
        MiCommplatform.foregroundActivity = null; // an earlier test's screen
        installService();
        boolean[] initDone = new boolean[1];
        // Calls the static Init directly so the listener can mark completion.
        MiCommplatform.Init(app, new MiAppInfo(), new OnInitProcessListener() {
            public void onMiSplashEnd() {
            }

            public void finishInitProcess(List<String> permissions, int permissionCount) {
                initDone[0] = true;
            }
        });
        waitFor(() -> initDone[0]); // told after the notices were fetched and handed on
        assertTrue(received.containsKey("/sdk/notice"));
        // No screen is in front, so nothing is shown yet and the notice waits for one.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        startActivity(Activity.class);
        // Starting a screen brings it to the front, and that alone shows the waiting notice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(DataCollectFactory.getInstance().hasNum(210)); // shown
    }
}
