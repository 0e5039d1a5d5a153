/*
 * Runs one payment request for an activity on the thread that executes it. Unless the ROM name
 * matches one of two decoded names, it first starts a game center component and waits half a
 * second. It then checks the buy info and the SDK service connection, calls the remote miUniPay,
 * and routes the outcome to the listener through finishPayProcess. Failures are reported as
 * -18003, and a success result triggers tracking and account handling first. The finally block
 * turns touch off again on every exit path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class MiUniPayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;


    public MiUniPayTask(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // When PatchProxy reports this method as handled, none of the body below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // 视 ROM 类型，先启动游戏中心组件再发起支付
        if (!HexDecryptUtils.decrypt(new byte[]{}, 250).equalsIgnoreCase(rom.name()) && !Base64DecryptUtils.decrypt(new byte[]{}, 107).equalsIgnoreCase(rom.name())) {
            Intent sdkintent = new Intent();
            ComponentName componentName = new ComponentName(AppInfo.gameCenterPackageName, HexDecryptUtils.decrypt(new byte[]{}, 58));
            // Any failure while launching the component is only printed, so payment still goes
            // ahead.
            try {
                sdkintent.setComponent(componentName);
                sdkintent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 137));
                activity.startActivity(sdkintent);
                // Blocks the running thread for 500 ms before the payment call; an interrupt lands
                // in the catch and payment still continues.
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MiCommplatform mPlatform = MiCommplatform.getInstance();
        try {
            if (buyInfo.isValid()) {
                // Any non-zero connection state counts as not connected, so the payment fails with
                // -18003 without calling the service.
                if (SDKConnection.getConnectState() != 0) {
                    mPlatform.setTouch(false);
                    SDKPaymentUtil.clearPayState();
                    listener.finishPayProcess(-18003);
                    return;
                }
                // The returned int is the outcome code that drives every branch below.
                int result = SDKConnection.getService().miUniPay(buyInfo, mPlatform.getVersion(), null);
                mPlatform.setTouch(false);
                // A -18008 result shows a toast and reaches the listener as the generic -18003,
                // not as -18008.
                if (result == -18008) {
                    mPlatform.sendToastMsg();
                    SDKPaymentUtil.clearPayState();
                    listener.finishPayProcess(-18003);
                    return;
                } else if (!mPlatform.checkUserChanged(activity, result)) {
                    // A result of 0 records events 153 and 3091 and runs handlePaySuccess before
                    // the listener hears 0. Any other code clears pay state and is passed through
                    // unchanged.
                    if (result == 0) {
                        OneTrackNumBean dataInfo = new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 241)).build();
                        DataCollectFactory.getInstance().trackNum(dataInfo);
                        OneTrackNumBean dataInfo4 = new OneTrackNumBean.Builder().num(3091).eventType(HexDecryptUtils.decrypt(new byte[]{}, 167)).build();
                        DataCollectFactory.getInstance().trackNum(dataInfo4);
                        SDKAccountUtil.handlePaySuccess(activity);
                    } else {
                        SDKPaymentUtil.clearPayState();
                    }
                    listener.finishPayProcess(result);
                    mPlatform.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 42) + result);
                    return;
                } else {
                    return;
                }
            }
            // Reached only when isValid() returns false.
            mPlatform.setTouch(false);
            SDKPaymentUtil.clearPayState();
            listener.finishPayProcess(-18003);
        } catch (Exception e) {
            mPlatform.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 144) + e.toString());
            e.printStackTrace();
            try {
                mPlatform.setTouch(false);
                SDKPaymentUtil.clearPayState();
                listener.finishPayProcess(-18003);
            } catch (Exception finishError) {
                finishError.printStackTrace();
            }
        } finally {
            // Runs after each return above as well, so touch ends up disabled even when a branch
            // threw before reaching its own setTouch call.
            mPlatform.setTouch(false);
        }
    }
}
