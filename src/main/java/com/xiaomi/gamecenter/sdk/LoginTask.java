/*
 * Runs one login attempt synchronously. It opens the login UI through ActionTransferUtils and
 * blocks the calling thread until the LoginActionCallback reports an answer. It then reads the
 * account and result code from the shared DataAction. A returned account with code 0 is stored on
 * MiCommplatform; with no account, codes -15, -16 and -17 restart miLogin instead of reporting.
 * Every other path clears the touch state and passes the code and the account, possibly null, to
 * the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.PayFlagStore;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean isAutoLogin;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;

    public LoginTask(boolean isAutoLogin, Activity activity, OnLoginProcessListener loginListener) {
        this.isAutoLogin = isAutoLogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The global flag stays false for the whole attempt and is set again only once the result
        // is known.
        MiCommplatform.IS_LOGGED_IN = false;
        // The empty array serves only as a monitor, handed to the callback so both sides
        // synchronize on the same object.
        final byte[] bArr = new byte[0];
        ActionTransfor.DataAction addUIData = new ActionTransfor.DataAction();
        LoginActionCallback callback = new LoginActionCallback(this, addUIData, bArr);
        addUIData.bundle.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 29), this.isAutoLogin);
        addUIData.bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 154), SDKAccountUtil.accountData);
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        // The LOGIN flag covers the time the UI is open and is cleared after the wait, even if the
        // wait threw.
        PayFlagStore.setFlag(MiClassKey.LOGIN);
        ActionTransferUtils.transfer(activity, MiClassKey.LOGIN, addUIData, callback, true);
        // Block until the callback has answered, even if it answered before this wait.
        try {
            // Looping on answered also absorbs spurious wakeups; an interruption leaves through
            // the empty catch, and run continues with whatever the bundle holds.
            synchronized (bArr) {
                while (!callback.answered) {
                    bArr.wait();
                }
            }
        } catch (Exception e) {
        }
        PayFlagStore.clearFlag(MiClassKey.LOGIN);
        // Both values are read even when no account came back: getParcelable then gives null and
        // getInt gives 0 for a missing key.
        MiAccountInfo accountInfo = (MiAccountInfo) addUIData.bundle.getParcelable(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        int i = addUIData.bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 92));

        if (accountInfo != null) {
            if (addUIData.resultCode == 0) {

                try {
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 223) + activity.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 69) + addUIData.resultCode);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The step travels as text, so step 3 is tracked as "3" under event 20.
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(20).step(String.valueOf(i)).build();
                DataCollectFactory.getInstance().trackNum(build);
                OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(2045).build();
                DataCollectFactory.getInstance().trackNum(build2);
                OneTrackNumBean build3 = new OneTrackNumBean.Builder().num(2100).build();
                DataCollectFactory.getInstance().trackNum(build3);
                MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
                MiFloatConfig.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSuccess();
            } else if (addUIData.resultCode == -12) {
                OneTrackNumBean build4 = new OneTrackNumBean.Builder().num(10).build();
                DataCollectFactory.getInstance().trackNum(build4);
            } else {
                OneTrackNumBean build5 = new OneTrackNumBean.Builder().num(2046).build();
                DataCollectFactory.getInstance().trackNum(build5);
            }

        } else {
            // Codes -15, -16 and -17 call miLogin with the activity and listener stored on
            // MiCommplatform, differing only in the third argument, and return, so this task's
            // listener is never called.
            if (addUIData.resultCode == -15) {

                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity,
                        MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{},
                                89));
                return;
            } else if (addUIData.resultCode == -16) {

                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity,
                        MiCommplatform.sOnLoginProcessListener, Base64DecryptUtils.decrypt(new byte[]{}, 70));
                return;
            } else if (addUIData.resultCode == -17) {

                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity,
                        MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                OneTrackNumBean build6 = new OneTrackNumBean.Builder().num(2047).build();
                DataCollectFactory.getInstance().trackNum(build6);
            }
        }
        // Each path that reaches here clears the touch state and reports once to loginListener.
        MiCommplatform.getInstance().setTouch(false);
        if (accountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 228));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
        // accountInfo may be null here, so the listener must handle a failed login with no
        // account.
        loginListener.finishLoginProcess(addUIData.resultCode, accountInfo);
    }
}
