/*
 * Opens the identity-verification screen with uid, session and open-id extras, which sends a
 * request to /sdk/verifyid on the loopback server. The answer decides what user info the
 * anti-addiction SDK receives. retCode 200 with a verifyKey gives a verified user, and 407 gives
 * an unverified one. With no answer, the server returns 404 and the user info stays null.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.AntiStateChecker;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.PlatformTestBase;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyIdTaskTest extends PlatformTestBase {

    private MiVerifyActivity openVerifyScreen() {
        Intent i = new Intent(app, MiVerifyActivity.class).putExtra(MiVerifyActivity.EXTRA_UID, "1001")
                .putExtra(MiVerifyActivity.EXTRA_SESSION, "s1").putExtra(MiVerifyActivity.EXTRA_OPEN_ID, "open-1");
        // Only create() is driven, and the tests below see the request arrive after that alone.
        return Robolectric.buildActivity(MiVerifyActivity.class, i).create().get();
    }

    @Test
    public void verifiedAnswerHandsAVerifiedUserToTheAntiAddictionSdk() throws Exception {
        connect();
        // The answer is registered before the screen opens, because the request can arrive as soon
        // as create runs.
        answers.put("/sdk/verifyid", "{\"retCode\":200,\"verifyKey\":\"vk-1\"}");
        MiVerifyActivity screen = openVerifyScreen();
        waitFor(() -> MiAntiSDK.getUserInfo() != null);
        assertTrue(MiAntiSDK.getUserInfo().isVerified());
        assertEquals("vk-1", MiAntiSDK.getUserInfo().getVerifyKey());
        assertEquals("open-1", MiAntiSDK.getUserInfo().openId);
        assertEquals(screen.getPackageName(), MiAntiSDK.startedPackage);
        // The request body is JSON carrying the uid extra, here "1001".
        assertEquals("1001", new JSONObject(received.get("/sdk/verifyid")).getString("uid"));
        assertTrue(DataCollectFactory.getInstance().hasNum(2027));
        // The platform's AntiStateChecker must agree with the user info handed to MiAntiSDK.
        assertTrue(new AntiStateChecker(MiCommplatform.getInstance()).isVerified());
    }

    @Test
    public void code407HandsAnUnverifiedUser() {
        connect();
        answers.put("/sdk/verifyid", "{\"retCode\":407}");
        openVerifyScreen();
        waitFor(() -> MiAntiSDK.getUserInfo() != null);
        assertFalse(MiAntiSDK.getUserInfo().isVerified());
        assertFalse(new AntiStateChecker(MiCommplatform.getInstance()).isVerified());
    }

    @Test
    public void noAnswerLeavesTheAntiAddictionSdkAlone() throws Exception {
        connect();
        openVerifyScreen();
        // Waits until the request has arrived. The 200 ms sleep then gives any handling of the 404
        // time to set user info before null is asserted.
        waitFor(() -> received.containsKey("/sdk/verifyid"));
        Thread.sleep(200);
        assertNull(MiAntiSDK.getUserInfo());
    }
}
