/*
 * Runs one login attempt against the game center service and reports the outcome through
 * OnLoginProcessListener.finishLoginProcess. On some ROMs it first starts a game center activity,
 * then waits for the SDK connection and calls miLogin while holding MiCommplatform.serviceLock. It
 * stores any returned account and passes the result to the float window and to tracking. A login
 * that yields an account marks the SDK logged in and submits a LoginAccountTask, while failures
 * report -102 with no account. If an exception occurs and the SDK service is missing, it waits for
 * the activity to regain focus and retries through SDKAccountUtil.retryLogin.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatHelper;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class LoginTask2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnLoginProcessListener listener;
    public final Activity activity;
    public final LoginType loginType;
    public final String extraInfo;

    public LoginTask2(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraInfo) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // Returns before any work when the PatchProxy result flag is set. This return is outside
        // the try, so the listener is not called and the finally block does not run.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{-55, -67, -36, -82, -38, -6, -106, -7, -98, -9,
                    -103, -71, -37, -94, -126, -15, -108, -26, -112, -7, -102, -1}, 186));
            // Cleared at the start so the flag reads false for the whole attempt. It becomes true
            // again only on the path that stores an account.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // When the ROM name matches neither decrypted name, an explicit Intent to the game
            // center package is started and the thread pauses 500 ms. Any failure here is printed
            // and ignored, so login still proceeds.
            if (!HexDecryptUtils.decrypt(new byte[]{}, 233).equalsIgnoreCase(rom.name()) &&
                    !HexDecryptUtils.decrypt(new byte[]{}, 110).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(AppInfo.gameCenterPackageName, Base64DecryptUtils.decrypt(new byte[]{}, 56));
                try {
                    intent.setComponent(cn);
                    intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                    this.activity.startActivity(intent);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform mSdk = MiCommplatform.getInstance();
            // A nonzero result from waitForConnection ends the attempt. Event 4010 is sent, the
            // listener gets -102 with no account, and the float window is told that login failed.
            if (SDKConnection.waitForConnection() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean mOneTrackNumBean =
                        new OneTrackNumBean.Builder().num(4010)
                                .build();
                DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean mOneTrackNumBean =
                    new OneTrackNumBean.Builder().num(2011)
                            .build();
            DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
            Bundle bundle = new Bundle();
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 55), this.loginType.toString());
            // The extra-info key is added only for non-empty extraInfo, so null and empty strings
            // are treated the same.
            if (!TextUtils.isEmpty(this.extraInfo)) {
                bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 189), extraInfo);
            }
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 239));
            LoginResult result = null;
            MiAccountInfo account = null;
            // miLogin and the storing of its account run while holding MiCommplatform.serviceLock,
            // so they cannot interleave with other code synchronized on that lock. Errcode -116
            // leaves account null, so the app info keeps its previous account.
            synchronized (MiCommplatform.serviceLock) {
                String tag = MiCommplatform.TAG;
                Logger.e(tag, HexDecryptUtils.decrypt(new byte[]{}, 222));
                result = SDKConnection.getService().miLogin(mSdk.getVersion(), null, bundle);
                Logger.e(tag, HexDecryptUtils.decrypt(new byte[]{}, 88));
                if (result != null && result.getErrcode() != -116) {
                    account = result.getAccount();
                    if (account != null) {
                        mSdk.getMiAppInfo().setAccount(account);
                    }
                }
            }
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 53) + result);
            // The float config receives the result even when it is null.
            MiFloatConfig.getInstance().setLoginResult(result);

            mOneTrackNumBean = new OneTrackNumBean.Builder().num(2012)
                    .build();
            DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
            //判断登录状态
            MiCommplatform.getInstance().setTouch(false);
            // A null result is reported as event 4012 and -102.
            if (result == null) {
                mOneTrackNumBean = new OneTrackNumBean.Builder().num(4012)
                        .build();
                DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else if (result.getErrcode() != -18008) {
                // Only errcode 0 sends events 20 and 2100 with the account uid and pushes the
                // service's fuid to data collection and reporting.
                if (result.getErrcode() == 0) {
                    mOneTrackNumBean = new OneTrackNumBean.Builder().num(20)
                            .step(result.getAccount().getUid())
                            .build();
                    DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                    mOneTrackNumBean = new OneTrackNumBean.Builder().num(2100)
                            .step(result.getAccount().getUid())
                            .build();
                    DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);

                    String fuid = mSdk.getFuidFromService();
                    AntiCheatHelper.getInstance().refresh();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    // ReportData gets the fuid as a number: "123" becomes 123, while an empty,
                    // null or non-numeric value such as "abc" becomes 0.
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            ReportData.setFuid(Long.parseLong(fuid));
                        } catch (Exception e) {
                            ReportData.setFuid(0L);
                        }
                    } else {
                        ReportData.setFuid(0L);
                    }
                } else {
                    mOneTrackNumBean = new OneTrackNumBean.Builder().num(4012)
                            .build();
                    DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                    MiFloatManager.getInstance().onLoginFailed();
                }
                // Saving the login state depends on account being non-null, not on errcode 0. The
                // listener then receives the result's own errcode and account.
                if (result.getErrcode() != -116) {
                    if (account != null) {
                        // Cached level and VIP info is cleared before LoginAccountTask loads data
                        // for the new account in the background. Milink props are copied only when
                        // present.
                        MiFloatConfig.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                        MilinkAccountProps milinkAccountProps = mSdk.getMilinkAccountProps();
                        if (milinkAccountProps != null) {
                            MiFloatConfig.getInstance().setMilinkAccountProps(milinkAccountProps);
                        }
                        HyUtils.getExecutor().submit(new LoginAccountTask(this, account));
                        SDKConnection.getInstance().notifyLoggedIn();
                        SDKAccountUtil.saveLoginState();
                        // Set only after the connection has been notified and the login state has
                        // been saved.
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSuccess();
                    }
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 43) + result.getErrcode() + HexDecryptUtils.decrypt(new byte[]{}, 124) + (result.getAccount() == null));
                    this.listener.finishLoginProcess(result.getErrcode(), result.getAccount());
                } else {
                    // For -116 the listener gets the account the SDK already holds instead of one
                    // from the result.
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 164) + result.getErrcode() + HexDecryptUtils.decrypt(new byte[]{}, 221) + (mSdk.getMiAccountInfo() == null));
                    this.listener.finishLoginProcess(result.getErrcode(), mSdk.getMiAccountInfo());
                }
            } else {
                // Shows the SDK toast, sends event 4011 and reports -102 rather than -18008.
                mSdk.sendToastMsg();
                mOneTrackNumBean = new OneTrackNumBean.Builder().num(4011)
                        .build();
                DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            }
        } catch (Exception e1) {
            Logger.e(Logger.getStackTraceString(e1));
            MiCommplatform.getInstance().setTouch(false);
            // With the SDK service installed, the exception counts as a failure: event 4013
            // carries the stack trace and -102 is reported.
            if (MiCommplatform.isSdkServiceExist(this.activity)) {
                OneTrackNumBean mOneTrackNumBean = new OneTrackNumBean.Builder().num(4013)
                        .exStack(Logger.getStackTraceString(e1))
                        .build();
                DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                try {
                    // 等待Activity重新获得焦点后重试登录
                    Activity activity = this.activity;
                    // Polls every 500 ms with no limit until the activity window has focus. An
                    // interrupt is printed and the loop continues.
                    while (!activity.hasWindowFocus()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The service is checked again after focus returns. If it is present, event
                    // 2010 is sent and login restarts with the same type and extra info; otherwise
                    // event 4014 is sent and -102 is reported.
                    if (MiCommplatform.isSdkServiceExist(this.activity)) {
                        OneTrackNumBean mOneTrackNumBean = new OneTrackNumBean.Builder().num(2010)
                                .build();
                        DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                        SDKAccountUtil.retryLogin(this.activity, this.listener, loginType, extraInfo);
                    } else {
                        OneTrackNumBean mOneTrackNumBean = new OneTrackNumBean.Builder().num(4014)
                                .build();
                        DataCollectFactory.getInstance().trackNum(mOneTrackNumBean);
                        this.listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                } catch (Exception ex) {
                    // An exception while waiting or retrying still answers the listener with -102.
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    ex.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit from the try, including the early return after a failed
            // connection wait, so touch ends up off whatever the outcome.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
