/*
 * Tests how the platform connects to its service. It covers the normal bind-and-keep path, a
 * service that refuses the connection, dropping the service through DisconnectTask, and the
 * connect-failed and timeout dialogs. The dialog cases expect Resources.NotFoundException because
 * their layouts cannot be inflated here. Those assertions therefore show that the dialog path was
 * reached, not what the dialog displays.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest extends PlatformTestBase {

    @Test
    public void initBindsTheServiceKeepsItAndPushesTheAntiAddictionSwitch() {
        // Set before connect so that the switch pushed to the service reflects anti-addiction
        // being on.
        MiAntiConstants.antiEnabled = true;
        connect();
        assertNotNull(SDKConnection.getService());
        // SdkDialogController.connected -> applyAntiConfig: an old (unknown) service version with anti on
        waitFor(() -> GameCenterSdkService.ANTI_DISABLED.containsKey(app.getPackageName()));
        // FALSE means the service was told not to disable anti-addiction for this package.
        assertEquals(Boolean.FALSE, GameCenterSdkService.ANTI_DISABLED.get(app.getPackageName()));
    }

    @Test
    public void aRefusedConnectionIsRecordedAndNoServiceKept() throws Exception {
        initPlatform();
        SDKConnection c = SDKConnection.getInstance();
        // Starts with no service, so the task run below is the only thing that could set one.
        SDKConnection.setService(c, null);
        // ConnServiceNew returns 2; the other methods return neutral values.
        IGameCenterSDK refusing = new IGameCenterSDK.Stub() {
            public int ConnServiceNew(com.xiaomi.gamecenter.sdk.entry.MiAppInfo a, String k) { return 2; }
            public void registCallback(SDKConnection.Callback cb, String k) { }
            public com.xiaomi.gamecenter.sdk.entry.ErrorInfo getLastConnectError(String id) { return null; }
            public com.xiaomi.gamecenter.sdk.entry.LoginResult miLogin(int v, android.os.Bundle e, android.os.Bundle b) { return null; }
            public int miUniPay(com.xiaomi.gamecenter.sdk.entry.MiBuyInfo b, int v, android.os.Bundle e) { return 0; }
            public String getFuid() { return null; }
            public void disableAnti(String p, boolean d) { }
            public void disableHeartBeatReport(String p, boolean d) { }
        };
        // Runs the task directly on the test thread, so its effects can be checked without
        // waiting.
        new ServiceConnectTask(new SDKServiceConnection(c), refusing).run();
        assertEquals(-1, SDKConnection.getConnectState());
        // The 2 returned by ConnServiceNew ends up as the recorded error code, and the connect
        // state becomes -1.
        assertEquals(2, c.lastError.code);
    }

    @Test
    public void disconnectTaskDropsTheService() {
        connect();
        new DisconnectTask(MiCommplatform.getInstance()).run();
        assertNull(SDKConnection.getService());
    }

    @Test
    public void connectFailedAndTimeoutDialogsCannotInflateTheirHiddenLayoutNames() {
        connect();
        Activity game = startActivity(Activity.class);
        // The dialogs attach to the activity that MiAntiSDK reports as current, so the test first
        // confirms it is the game activity.
        assertTrue(game == com.xiaomi.gamecenter.sdk.anti.MiAntiSDK.getCurrentActivity());
        assertThrows(Resources.NotFoundException.class, () -> SdkDialogController.getInstance().onConnectFailed());
        assertThrows(Resources.NotFoundException.class, () -> SdkDialogController.getInstance().onTimeout());
    }

    @Test
    public void aTimeoutAfterTheDialogsActivityWentAwayBuildsANewDialog() throws Exception {
        connect();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        AlertDialog old = new AlertDialog.Builder(first.get()).create();
        // Uses reflection to plant a cached dialog built on an activity that is about to be
        // destroyed.
        Field cached = SdkDialogController.class.getDeclaredField("consoleDialog");
        cached.setAccessible(true);
        cached.set(SdkDialogController.getInstance(), old);
        // The first activity is destroyed and a second one started, so the cached dialog's
        // activity is no longer the current one.
        first.pause().stop().destroy();
        startActivity(Activity.class);
        // a new dialog is built for the current activity (its hidden layout name cannot be inflated here)
        assertThrows(Resources.NotFoundException.class, () -> SdkDialogController.getInstance().onTimeout());
        // The old cached dialog is not reused, so it stays hidden.
        assertFalse(old.isShowing());
    }
}
