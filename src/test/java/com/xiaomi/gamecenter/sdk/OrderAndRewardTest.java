/*
 * Tests miReportOrder and requestReward through PlatformTestBase. The order test reads the JSON
 * body the server received. The reward tests set the server's answer and check which
 * RewardListener method runs. The listener writes a single string into result, so waitFor can poll
 * one value and each assertion compares the whole outcome.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OrderAndRewardTest extends PlatformTestBase {
    private final AtomicReference<String> result = new AtomicReference<>();
    private final RewardListener listener = new RewardListener() {
        // Worked example: an answer code of 200 gives message "200" and close false, so result
        // reads "ok 200 false".
        public void onSuccess(String message, String toast, boolean close) {
            result.set("ok " + message + " " + close);
        }

        public void onError(int code) {
            result.set("error " + code);
        }
    };

    @Test
    public void orderIsReportedToTheServer() throws Exception {
        connect();
        MiReportOrder order = new MiReportOrder();
        order.orderId = "ord-7";
        // Reporting is asynchronous, so the test waits until the server has received the body.
        MiCommplatform.getInstance().miReportOrder(order);
        waitFor(() -> received.containsKey("/sdk/order"));
        // The body is a JSON object whose orderId is copied from the MiReportOrder.
        assertEquals("ord-7", new JSONObject(received.get("/sdk/order")).getString("orderId"));
        assertTrue(DataCollectFactory.getInstance().hasNum(10000));
    }

    @Test
    public void rewardCode200CallsOnSuccess() throws Exception {
        // the answer's keys are hidden strings: built through the same calls the task reads them with
        answers.put("/sdk/reward", new JSONObject().put(Base64DecryptUtils.decrypt(new byte[]{}, 58), 200).toString());
        connect();
        MiCommplatform.getInstance().requestReward(startActivity(Activity.class), listener);
        waitFor(() -> result.get() != null);
        assertEquals("ok 200 false", result.get());
        assertTrue(DataCollectFactory.getInstance().hasNum(2051));
    }

    @Test
    public void rewardOtherCodeCallsOnError() throws Exception {
        // The same key as in the success test, now with 403; any code other than 200 goes to
        // onError with that code.
        answers.put("/sdk/reward", new JSONObject().put(Base64DecryptUtils.decrypt(new byte[]{}, 58), 403).toString());
        connect();
        MiCommplatform.getInstance().requestReward(startActivity(Activity.class), listener);
        waitFor(() -> result.get() != null);
        assertEquals("error 403", result.get());
    }

    @Test
    public void rewardWithoutAnswer_tracksAndCallsOnErrorWithoutACode() throws Exception {
        // No answer is set for /sdk/reward, so the request fails; 2053 is recorded and onError
        // gets 0.
        connect();
        MiCommplatform.getInstance().requestReward(startActivity(Activity.class), listener);
        // Both conditions are polled together because the event and the callback may arrive in
        // either order.
        waitFor(() -> DataCollectFactory.getInstance().hasNum(2053) && result.get() != null);
        assertEquals("error 0", result.get());
    }
}
