/*
 * Exercises miLogin through PlatformTestBase along two paths. In the first, GameCenterSdkService
 * is installed and its static account field decides the answer. In the second, the service is
 * removed and MiLoginActivity answers. Every test shares one listener that stores the result code
 * and the account in atomics. The last test runs LoginTask on its own thread against a screen that
 * cannot start the sign-in activity.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.login.MiLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PlatformTestBase {
    /**
     * Integer.MIN_VALUE marks "no answer yet", because 0 means success and other codes can be
     * negative; the atomics exist because answers arrive on other threads.
     */
    private final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
    private final AtomicReference<MiAccountInfo> account = new AtomicReference<>();
    /**
     * The account is stored before the code, so once waitFor sees a code, the account set with it
     * is already visible to the test thread.
     */
    private final OnLoginProcessListener listener = (c, a) -> {
        account.set(a);
        code.set(c);
    };

    @Test
    public void serviceLoginWithAMadeUpAccountSignsIn() {
        connect();
        MiAccountInfo made = new MiAccountInfo("1001", "session-1", "Player");
        // The service signs in with whatever account this static holds, so the same object is
        // expected back.
        GameCenterSdkService.account = made;
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miLogin(game, listener);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(0, code.get());
        assertSame(made, account.get());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertSame(made, MiCommplatform.getInstance().getMiAccountInfo());
        assertEquals("1001", DataCollectFactory.getInstance().fuid);
        assertTrue(DataCollectFactory.getInstance().hasNum(2100));
        // The account is saved to "gamesdk_account" asynchronously, so the test waits for the uid
        // key before reading it.
        waitFor(() -> app.getSharedPreferences("gamesdk_account", 0).contains("uid"));
        assertEquals("1001", app.getSharedPreferences("gamesdk_account", 0).getString("uid", null));
    }

    @Test
    public void serviceLoginWithoutAnAccountEndsCancelled() {
        connect();
        MiCommplatform.getInstance().miLogin(startActivity(Activity.class), listener);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        // With no account in the service, the answer is LOGIN_CANCELLED and no account is passed
        // on.
        assertEquals(GameCenterSdkService.LOGIN_CANCELLED, code.get());
        assertNull(account.get());
    }

    @Test
    public void withoutTheServiceTheSignInScreenAnswersAndLoginTaskFinishes() {
        connect();
        // Removing the service from the package manager makes miLogin fall back to the platform's
        // sign-in screen.
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GameCenterSdkService.class));
        MiAccountInfo made = new MiAccountInfo("2002", "s", "Guest");
        // MiLoginActivity answers with this static account and is reset after use so other tests
        // do not get it.
        MiLoginActivity.account = made;
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miLogin(game, listener);
        // the platform's sign-in screen, as the system would start it
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // Robolectric does not run an activity just because it was started, so the test creates it
        // from the captured intent.
        Robolectric.buildActivity(MiLoginActivity.class, started[0]).create();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        MiLoginActivity.account = null;
        assertEquals(0, code.get());
        assertSame(made, account.get());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertTrue(DataCollectFactory.getInstance().hasNum(2045));
    }

    /** A game screen that cannot open the sign-in screen: the answer comes before the task waits. */
    public static class NoSignInScreenActivity extends Activity {
        /**
         * Every start fails at once, so the sign-in screen never opens and the answer comes before
         * the task begins to wait.
         */
        @Override
        public void startActivity(Intent intent) {
            throw new ActivityNotFoundException();
        }
    }

    @Test
    public void loginTaskFinishesWhenTheAnswerComesBeforeItWaits() {
        connect();
        // The task runs on its own thread, as it would in the platform. It is a daemon so that, if
        // it never finishes, it does not keep the test JVM alive.
        Thread task = new Thread(new LoginTask(true, startActivity(NoSignInScreenActivity.class), listener));
        task.setDaemon(true);
        task.start();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        // The failed start is answered with -1 and no account.
        assertEquals(-1, code.get());
        assertNull(account.get());
    }
}
