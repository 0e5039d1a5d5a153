/*
 * Relays the outcome of a payment to the pay list screen and records a tracking event for each
 * outcome. Success records event 3080 and hands the payload to notifyPaySuccess. An error records
 * 3082 when the code is 185 and 3081 for any other code, then passes the original code and message
 * unchanged to notifyPayResult. Each callback first yields to the PatchProxy hook.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListPayResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListPayResultCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 59)).build());
        // The data string is forwarded as received; nothing here parses or checks it.
        PayListActivity.notifyPaySuccess(activity, data);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, void.class).isSupported) {
            return;
        }
        // Code 185 gets its own tracking number so it is counted apart from other failures; what
        // the activity receives is the same in both branches.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 178)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(HexDecryptUtils.decrypt(new byte[]{}, 240)).build());
        }
        // Runs for every error code, 185 included, after the tracking event has been sent.
        PayListActivity.notifyPayResult(activity, errorCode, errorMsg);
    }
}
