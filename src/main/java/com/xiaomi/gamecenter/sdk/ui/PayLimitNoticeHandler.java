/*
 * Handles the two outcomes of a pay-limit notice dialog for the pay list screen reached through
 * host.this$0. Confirming reports result code 3106 through PayListActivity.notifyPayResult.
 * Dismissing resumes payment only when the stored tag matches one fixed string and otherwise does
 * nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

/**
 * 处理提示框点击事件
 */
public class PayLimitNoticeHandler implements PayLimitNoticeDialog.PayLimitNoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity.PayListHost host;
    /**
     * Read only in onDismiss, where it decides whether dismissing the dialog continues the
     * payment.
     */
    public final String tag;

    public PayLimitNoticeHandler(PayListActivity.PayListHost host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], void.class).isSupported) {
            return;
        }
        PayListActivity.notifyPayResult(host.this$0, 3106, HexDecryptUtils.decrypt(new byte[]{}, 254));
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], void.class).isSupported) {
            return;
        }
        // The constant is the receiver of equals, so a null tag simply fails the match instead of
        // throwing.
        if (HexDecryptUtils.decrypt(new byte[]{}, 250).equals(tag)) {
            PayListActivity.continuePay(host.this$0);
        }
    }
}
