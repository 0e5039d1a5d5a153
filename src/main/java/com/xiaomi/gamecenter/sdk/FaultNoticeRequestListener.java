/*
 * Receives the result of the regular notice load that FaultNoticeTask starts when no fault notice
 * applies, and only logs it: success writes a fixed debug line, and failure writes a fixed prefix
 * followed by the failure message.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeRequestListener extends RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final FaultNoticeTask task;

    public FaultNoticeRequestListener(FaultNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // The body runs only when PatchProxy reports the call as not supported, that is, when no
        // patch took it over.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 141));
        }
    }

    @Override
    public void onFailure(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 36) + message);
        }
    }
}
