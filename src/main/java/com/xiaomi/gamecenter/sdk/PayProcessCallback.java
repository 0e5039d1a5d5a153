/*
 * Receives a payment outcome through PayCallback and forwards a single code to the listener
 * through SDKPaymentUtil.notifyPayResult. On success it clears a pay flag, logs the order id, and
 * records event 153, adding the account type as step when one is known. It then runs
 * handlePaySuccess, records event 3090 and reports 0. On error it clears a flag, logs, shows the
 * message, clears pay state and maps the code to one of two SDK error codes.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.PayFlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayProcessCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    public final String packageName;

    public PayProcessCallback(String packageName, Activity activity, OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPaySuccess(String orderId) {
        // When PatchProxy reports this method as handled, neither the flag nor the listener is
        // touched.
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayFlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 38) + orderId);
        // The account type is looked up by the package name given at construction; null means the
        // package is not known.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(packageName);
        if (type != null) {
            // The step is the enum ordinal as text; for example, the third AccountType constant is
            // sent as "2", so reordering the enum changes reported values.
            String accountStr = String.valueOf(type.ordinal());
            OneTrackNumBean dataInfo = new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 12)).step(accountStr).build();
            DataCollectFactory.getInstance().trackNum(dataInfo);
        } else {
            // An unknown account type still records event 153, just without a step.
            OneTrackNumBean dataInfoWithoutType = new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 239)).build();
            DataCollectFactory.getInstance().trackNum(dataInfoWithoutType);
        }
        SDKAccountUtil.handlePaySuccess(activity);
        OneTrackNumBean dataInfo4 = new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 139)).build();
        DataCollectFactory.getInstance().trackNum(dataInfo4);
        SDKPaymentUtil.notifyPayResult(0, listener);
    }

    @Override
    public void onPayError(int resultCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), msg}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayFlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 87));
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 75) + resultCode + Base64DecryptUtils.decrypt(new byte[]{}, 65) + msg);
        // The message from the payment side is shown to the user as-is; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, msg, 0).show();
        SDKPaymentUtil.clearPayState();
        int errorCode;
        // Only 713 and 606 map to -18005; for example, 606 gives -18005 while 500 gives -18003.
        if (resultCode == 713 || resultCode == 606) {
            errorCode = -18005;
        } else {
            errorCode = -18003;
        }
        SDKPaymentUtil.notifyPayResult(errorCode, listener);
    }
}
