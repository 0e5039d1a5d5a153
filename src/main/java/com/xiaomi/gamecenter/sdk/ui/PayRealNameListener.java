/*
 * Completes a payment call once real-name verification finishes, using a result code fixed when
 * the listener is built. On either outcome it removes this activity's entry from CallModel, passes
 * the stored code to the payment callback with a message that depends on the outcome, and then
 * finishes the activity without an exit animation. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayCallback payCallback;
    public final PayListActivity payActivity;
    /**
     * Delivered unchanged on both success and failure, so the verification outcome changes only
     * the message the caller receives, never the code.
     */
    public final int resultCode;

    public PayRealNameListener(PayListActivity payActivity, PayCallback payCallback, int resultCode) {
        this.payActivity = payActivity;
        this.payCallback = payCallback;
        this.resultCode = resultCode;
    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], void.class).isSupported) {
            return;
        }
        // The pending call entry is removed before the callback runs, so the caller is notified
        // only after the entry is gone from CallModel.
        CallModel.remove(PayListActivity.getCallKey(payActivity));
        // A null callback is tolerated: the entry is still removed and the activity still
        // finishes.
        if (payCallback != null) {
            payCallback.onResult(resultCode, HexDecryptUtils.decrypt(new byte[]{}, 183));
        }
        // Finishing comes last, after any callback has returned.
        this.payActivity.finish();
        this.payActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], void.class).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(payActivity));
        if (payCallback != null) {
            // Same code as the success path; only this message differs.
            payCallback.onResult(resultCode, HexDecryptUtils.decrypt(new byte[]{}, 137));
        }
        this.payActivity.finish();
        this.payActivity.overridePendingTransition(0, 0);
    }
}
