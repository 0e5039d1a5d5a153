/*
 * Stand-in for the game-center app's SDK service. Sign-in answers cancelled unless test code sets an account;
 * payment answers unpaid (cancelled) unless test code sets paidOrder to the order's id.
 */
package com.xiaomi.gamecenter.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameCenterSdkService extends Service {
    public static final int LOGIN_CANCELLED = -12;
    public static final int PAY_CANCELLED = -18004;
    public static volatile MiAccountInfo account;
    public static volatile String paidOrder;
    public static final Map<String, Boolean> ANTI_DISABLED = new ConcurrentHashMap<>();

    private final IGameCenterSDK.Stub binder = new IGameCenterSDK.Stub() {
        @Override
        public int ConnServiceNew(MiAppInfo appInfo, String clientKey) {
            return appInfo == null ? 1 : 0;
        }

        @Override
        public void registCallback(SDKConnection.Callback callback, String clientKey) {
            callback.connected(this);
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            return null;
        }

        @Override
        public LoginResult miLogin(int version, Bundle extra, Bundle bundle) {
            MiAccountInfo a = account;
            return a == null ? new LoginResult(LOGIN_CANCELLED, null) : new LoginResult(0, a);
        }

        @Override
        public int miUniPay(MiBuyInfo buyInfo, int version, Bundle extra) {
            return buyInfo.getCpOrderId().equals(paidOrder) ? 0 : PAY_CANCELLED;
        }

        @Override
        public String getFuid() {
            MiAccountInfo a = account;
            return a == null ? null : a.getUid();
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
            ANTI_DISABLED.put(packageName, disable);
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
