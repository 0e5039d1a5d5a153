/*
 * Closes the pay list screen when real-name verification ends, whichever way it ends. onSuccess
 * and onFailure both finish the activity without a transition animation and then report result
 * code -1001, with a message that differs between the two paths. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity is finished before the result is reported, and passing 0, 0 to
        // overridePendingTransition suppresses the exit animation.
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // Success is also reported as -1001, so receivers can tell the two paths apart only by the
        // message text.
        PayListActivity.notifyPayResult(activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 210));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], void.class).isSupported) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayResult(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 13));
    }
}
