/*
 * Asks the server for a fault notice for the app, then either opens ViewFaultNoticeActivity with
 * it or, when none is active, starts the regular notice load with a FaultNoticeRequestListener.
 * The request's execute() returns the FaultInfo directly, so run() does not return until the
 * request completes. Any exception along the way is logged and ends the task.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;

    public FaultNoticeTask(MiCommplatform platform, MiAppInfo appInfo) {
        this.platform = platform;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            try {
                // One entry serves both the request and the activity extra.
                MiAppEntry appEntry = new MiAppEntry(this.appInfo);
                FaultInfo info = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), appEntry).execute();
                Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 229) + info);
                // Without an active fault notice, fall back to the regular notices.
                if (info == null || info.getErrorCode() != 0) {
                    NoticeManager.getInstance().loadNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
                    return;
                }
                Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 247), info);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 129), appEntry);
                // The activity is started from MiAntiSDK's context, the same one the intent was
                // built with, and the FaultInfo and entry travel as extras.
                MiAntiSDK.getContext().startActivity(intent);
            } catch (Exception e) {
                // Failures here, including ones from startActivity, are only logged; the regular
                // notice load is not tried in that case.
                Logger.e(MiCommplatform.TAG, e.getMessage());
            }
        }
    }
}
