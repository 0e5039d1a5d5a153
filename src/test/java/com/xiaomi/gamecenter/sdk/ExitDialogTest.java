/*
 * Tests MiCommplatform.miAppExit on top of PlatformTestBase. With the service connection dropped,
 * it shows an AlertDialog whose positive button opens the platform page and dismisses the dialog.
 * While connected, the call throws Resources.NotFoundException because its layout cannot be
 * inflated.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends PlatformTestBase {

    @Test
    public void withoutTheServiceTheExitDialogsButtonOpensThePlatformPageAndCloses() {
        connect();
        // connect() runs first so the platform is initialised; disconnecting afterwards leaves it
        // without the service link, which selects the dialog path.
        SDKConnection.getInstance().disconnect();
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miAppExit(game, code -> { });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must still be up before the click, so its dismissal can only come from the
        // button.
        assertFalse(shadowOf(dialog).hasBeenDismissed());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the main-looper work the click posted, so the dismissal and the page opening
        // have finished before the checks.
        idle();
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        // FloatCheckUtils.lastOpened keeps the last link opened, and it must equal
        // HyUtils.hyLinkPrefix.
        assertEquals(HyUtils.hyLinkPrefix, FloatCheckUtils.lastOpened); // page and extra are hidden strings
    }

    @Test
    public void connectedExitDialogCannotInflateItsHiddenLayoutName() {
        connect();
        Activity game = startActivity(Activity.class);
        // The exception comes straight out of miAppExit, so the connected path builds its view on
        // the calling thread.
        assertThrows(Resources.NotFoundException.class, () -> MiCommplatform.getInstance().miAppExit(game, code -> { }));
    }
}
