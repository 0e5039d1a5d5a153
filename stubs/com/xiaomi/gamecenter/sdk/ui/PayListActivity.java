/*
 * Stand-in for the game-service platform's pay screen (used when the game-center service is absent): a real-name
 * check when anti-addiction is on, then the hybrid payment SDK stand-in, which answers unpaid; the result goes to
 * the PayCallback kept under the call key.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;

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
        final PayListRealNameListener realName = new PayListRealNameListener(this);
        if (!MiAntiConstants.antiEnabled) {
            realName.onSuccess();
        } else {
            VerifyID.verify(this, "pay", 0, new VerifyID.VerifyListener() {
                @Override
                public void onVerifyResult(boolean ok) {
                    if (ok) realName.onSuccess();
                    else realName.onFailure();
                }
            });
        }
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
        CallModel.remove(a.callKey);
        if (a.payCallback != null) a.payCallback.onPaySuccess(data);
        a.payCallback = null;
        a.finish();
    }

    public static void onRealNameVerified(PayListActivity a) {
        continuePay(a);
    }

    public static void continuePay(PayListActivity a) {
        HyDJ.pay(a, a.buyInfo == null ? null : a.buyInfo.getCpOrderId(), new PayListPayResultCallback(a));
    }
}
