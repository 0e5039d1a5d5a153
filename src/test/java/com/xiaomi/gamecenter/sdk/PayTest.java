/*
 * Covers miUniPay along several paths: GameCenterSdkService answering; the service removed so
 * PayListActivity pays through HyDJ; a server pay-limit notice; and the real-name check done by
 * MiVerifyActivity. It also covers PayProcessCallback's error mapping, SDKPaymentUtil's
 * one-payment-at-a-time guard and PayFlagStore's flags. Result codes land in one AtomicInteger
 * seeded with Integer.MIN_VALUE so waitFor can see any answer. Static switches, including
 * paidOrder on the service and on HyDJ and antiEnabled, steer each path. Screens the platform
 * starts are built by hand from the intents the test captures.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.PayFlagStore;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends PlatformTestBase {
    /**
     * Integer.MIN_VALUE means no answer yet, since 0 and the negative error codes are all real
     * results.
     */
    private final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

    /**
     * Builds a minimal valid order with an id and an amount of 600; new MiBuyInfo() without an id
     * serves as the invalid case.
     */
    private static MiBuyInfo order(String id) {
        MiBuyInfo b = new MiBuyInfo();
        b.setCpOrderId(id);
        b.setAmount(600);
        return b;
    }

    @Test
    public void serviceAnswersUnpaid() {
        connect();
        MiCommplatform.getInstance().miUniPay(startActivity(Activity.class), order("o-1"), code::set);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        // Unless paidOrder matches the order id, the service answers PAY_CANCELLED.
        assertEquals(GameCenterSdkService.PAY_CANCELLED, code.get());
        // startPay returns true only when no payment holds the slot; clearPayState frees the slot
        // taken here so later tests can pay.
        assertTrue(SDKPaymentUtil.startPay()); // the finished payment no longer blocks the next
        SDKPaymentUtil.clearPayState();
    }

    @Test
    public void serviceAnswersPaidOnlyWhenTheTestSaysSo() {
        connect();
        // The service reports paid only for this order id.
        GameCenterSdkService.paidOrder = "o-2";
        MiCommplatform.getInstance().miUniPay(startActivity(Activity.class), order("o-2"), code::set);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(0, code.get());
        assertTrue(DataCollectFactory.getInstance().hasNum(3091));
    }

    @Test
    public void anInvalidOrderFailsWithoutReachingTheService() {
        connect();
        MiCommplatform.getInstance().miUniPay(startActivity(Activity.class), new MiBuyInfo(), code::set);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        // The order has no id, so it fails with -18003 before any service call.
        assertEquals(-18003, code.get());
    }

    @Test
    public void withoutTheServiceThePayScreenPaysThroughTheHybridSdkAndAnswersUnpaid() {
        connect();
        // Removing the service sends miUniPay to PayListActivity; antiEnabled is switched off for
        // this path.
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GameCenterSdkService.class));
        MiAntiConstants.antiEnabled = false;
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miUniPay(game, order("o-3"), code::set);
        // The pay screen is the next activity the game screen started, and it is created by hand
        // because Robolectric does not run it.
        Intent payScreen = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(PayListActivity.class, payScreen).create();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        // HyDJ.paidOrder was never set to "o-3", so the hybrid payment ends unpaid with -18003,
        // and 3084 is recorded.
        assertEquals(-18003, code.get());
        assertTrue(DataCollectFactory.getInstance().hasNum(3084));
    }

    @Test
    public void aServerPayLimitShowsItsNotice_confirmEndsThePayment_dismissPaysOnForTheHiddenTagWhichIsEmpty() {
        connect();
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GameCenterSdkService.class));
        MiAntiConstants.antiEnabled = false;
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 250); // the tag that pays on is hidden
        // The notice carries the tag from the decrypt call above, so it matches the tag the
        // dismiss path checks for.
        answers.put("/sdk/paylimit", "{\"message\":\"Monthly limit reached\",\"tag\":\"" + tag + "\"}");
        // HyDJ reports paid only for "o-7", so "o-6" cannot succeed even if it goes on.
        HyDJ.paidOrder = "o-7";
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miUniPay(game, order("o-6"), code::set);
        Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity()).create();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the confirm click's handlers so the payment is ended before the checks.
        idle();
        assertEquals(-18003, code.get());
        // Confirm ends "o-6" without starting the hybrid payment, so neither 3081 nor 3084 is
        // recorded.
        assertFalse(DataCollectFactory.getInstance().hasNum(3081) || DataCollectFactory.getInstance().hasNum(3084));
        // The second payment gets the same notice. getShownDialogs keeps earlier dialogs, so the
        // new one is at index 1.
        MiCommplatform.getInstance().miUniPay(game, order("o-7"), code::set);
        PayListActivity screen = Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity()).create().get();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        ((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissing goes on to pay through HyDJ, which reports "o-7" paid, so the code becomes 0.
        waitFor(() -> code.get() == 0);
        assertTrue(DataCollectFactory.getInstance().hasNum(3080)); // paid on after the notice
        assertEquals(0, shadowOf(screen).getPendingTransitionEnterAnimationResourceId()); // handed on by the real-name answer
    }

    @Test
    public void aSignedInAccountWithoutARealNameGetsThePlatformsRealNameScreen_200PaysOn_407Refuses() {
        connect();
        // Signs in through the service first so the payment has uid 3003 to pass to the real-name
        // screen.
        GameCenterSdkService.account = new MiAccountInfo("3003", "s3", "Player");
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miLogin(game, (c, a) -> { });
        waitFor(() -> MiCommplatform.getInstance().getMiAccountInfo() != null);
        // The service is removed only after login, so the account stays signed in while payment
        // goes through PayListActivity.
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GameCenterSdkService.class));
        HyDJ.paidOrder = "o-8";
        // A retCode of 407 refuses the payment with -18003.
        assertEquals(-18003, payThroughTheRealNameScreen(game, "{\"retCode\":407}"));
        // Clearing the user info left by the first attempt makes the second payment go through
        // verification again.
        MiAntiSDK.setUserInfo(null);
        assertEquals(0, payThroughTheRealNameScreen(game, "{\"retCode\":200}"));
        assertTrue(DataCollectFactory.getInstance().hasNum(2027));
    }

    /**
     * Sets the verification answer and resets code, then starts the payment and builds the pay
     * screen. It checks that the real-name intent the pay screen started carries uid 3003, builds
     * MiVerifyActivity from that intent and waits for the final code.
     */
    private int payThroughTheRealNameScreen(Activity game, String verifyAnswer) {
        answers.put("/sdk/verifyid", verifyAnswer);
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miUniPay(game, order("o-8"), code::set);
        PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity()).create().get();
        // The pay screen itself starts MiVerifyActivity, so the intent is read from the pay screen
        // and not from the game screen.
        Intent verify = shadowOf(pay).getNextStartedActivity();
        assertEquals("3003", verify.getStringExtra(MiVerifyActivity.EXTRA_UID));
        Robolectric.buildActivity(MiVerifyActivity.class, verify).create();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        return code.get();
    }

    @Test
    public void payScreenStopsWhenTheRealNameCheckFails() {
        connect();
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GameCenterSdkService.class));
        HyDJ.paidOrder = "o-4";
        Activity game = startActivity(Activity.class);
        MiCommplatform.getInstance().miUniPay(game, order("o-4"), code::set);
        Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity()).create();
        // The code is checked without waiting, which shows the failure is answered while the pay
        // screen is being created.
        HyDJ.paidOrder = null;
        assertEquals(-18003, code.get());
    }

    @Test
    public void payErrorsMapToTheGameCodes() {
        Activity game = startActivity(Activity.class);
        // The callback is built directly, so no platform connection is needed.
        PayProcessCallback cb = new PayProcessCallback(game.getPackageName(), game, code::set);
        // Worked example: errors 713 and 606 both map to -18005, onResult with 1 gives -18003, and
        // onResult with 0 gives success, 0.
        cb.onPayError(713, "limit");
        assertEquals(-18005, code.get());
        cb.onPayError(606, "repeat");
        assertEquals(-18005, code.get());
        cb.onResult(1, "other");
        assertEquals(-18003, code.get());
        cb.onResult(0, "order-9");
        assertEquals(0, code.get());
    }

    @Test
    public void onePaymentAtATime() {
        connect();
        // The test takes the payment slot first, so miUniPay must answer PAY_RUNNING at once,
        // without waiting.
        assertTrue(SDKPaymentUtil.startPay());
        MiCommplatform.getInstance().miUniPay(startActivity(Activity.class), order("o-5"), code::set);
        assertEquals(MiCommplatform.PAY_RUNNING, code.get());
        // Frees the slot so later tests can pay.
        SDKPaymentUtil.clearPayState();
    }

    @Test
    public void payFlagsAreSetAndCleared() {
        PayFlagStore.setFlag("login");
        assertTrue(PayFlagStore.checkFlag(false, "login"));
        PayFlagStore.clearFlag("login");
        assertFalse(PayFlagStore.checkFlag(true, "login"));
        // A name that was never set reports false.
        assertFalse(PayFlagStore.checkFlag(false, "never-set"));
    }
}
