/*
 * Stand-in for the game-service platform's pay screen (used when the game-center service is absent). A real-name
 * check comes first when anti-addiction is on. Then the server named by "gamesdk.server" is asked for a spending
 * limit on the order: a limit shows the real-name SDK's pay-limit notice (confirm ends the payment, dismiss may pay
 * on); without one the order is paid at once. The hybrid payment SDK stand-in answers unpaid; a paid order is handed
 * on with the real-name check's answer. Results go to the PayCallback kept under the call key.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.protocol.GameServer;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;

import org.json.JSONObject;

public class PayListActivity extends Activity {
    private String callKey;
    private PayCallback payCallback;
    private MiBuyInfo buyInfo;

    public class PayListHost {
        public final PayListActivity this$0 = PayListActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(MiCommplatform.EXTRA_CALL_KEY);
        payCallback = (PayCallback) CallModel.get(callKey);
        buyInfo = (MiBuyInfo) getIntent().getSerializableExtra(MiCommplatform.EXTRA_BUY_INFO);
        checkRealName(this, new PayListRealNameListener(this));
    }

    /** The real-name SDK's answer goes to the listener; with anti-addiction off there is no check. */
    private static void checkRealName(PayListActivity a, final OnRealNameVerifyProcessListener listener) {
        if (!MiAntiConstants.antiEnabled) {
            listener.onSuccess();
            return;
        }
        VerifyID.verify(a, "pay", 0, new VerifyID.VerifyListener() {
            @Override
            public void onVerifyResult(boolean ok) {
                if (ok) listener.onSuccess();
                else listener.onFailure();
            }
        });
    }

    @Override
    public void onBackPressed() {
        new PayListFinishListener(this).onFailure();
    }

    public static String getCallKey(PayListActivity a) {
        return a.callKey;
    }

    public static void notifyPayResult(PayListActivity a, int code, String message) {
        CallModel.remove(a.callKey);
        if (a.payCallback != null) a.payCallback.onResult(code, message);
        a.payCallback = null;
        a.finish();
    }

    public static void notifyPaySuccess(PayListActivity a, String data) {
        checkRealName(a, new PayRealNameListener(a, a.payCallback, 0));
    }

    /** Asks the server for a spending limit off the main thread, then shows its notice or pays. */
    public static void onRealNameVerified(final PayListActivity a) {
        final PayListHost host = a.new PayListHost();
        AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject limit = GameServer.postJson("/sdk/paylimit",
                        GameServer.params("orderId", a.buyInfo.getCpOrderId(), "amount", a.buyInfo.getAmount()));
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (limit == null) {
                            HyDJ.pay(a, a.buyInfo.getCpOrderId(), new PayListResultCallback(a));
                        } else {
                            PayLimitNoticeDialog.show(a, limit.optString("message"),
                                    new PayLimitNoticeHandler(host, limit.optString("tag")));
                        }
                    }
                });
            }
        });
    }

    public static void continuePay(PayListActivity a) {
        HyDJ.pay(a, a.buyInfo == null ? null : a.buyInfo.getCpOrderId(), new PayListPayResultCallback(a));
    }
}
