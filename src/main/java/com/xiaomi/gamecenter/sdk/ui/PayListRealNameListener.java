/*
 * Connects real-name verification to the pay list screen. On success it calls
 * PayListActivity.onRealNameVerified. On failure it reports result code -1001 with a fixed
 * message. Unlike PayListFinishListener, neither path finishes the activity here, and
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], void.class).isSupported) {
            return;
        }
        PayListActivity.onRealNameVerified(activity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], void.class).isSupported) {
            return;
        }
        // -1001 is the same code PayListFinishListener reports, so only the message distinguishes
        // this failure.
        PayListActivity.notifyPayResult(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 68));
    }
}
