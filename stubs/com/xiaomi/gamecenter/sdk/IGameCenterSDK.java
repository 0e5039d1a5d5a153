/* Stand-in for the game-center app's SDK service interface (AIDL); reachable in-process only. */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public interface IGameCenterSDK extends IInterface {
    int ConnServiceNew(MiAppInfo appInfo, String clientKey) throws RemoteException;

    void registCallback(SDKConnection.Callback callback, String clientKey) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int version, Bundle extra, Bundle bundle) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int version, Bundle extra) throws RemoteException;

    String getFuid() throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The Stub that the Android AIDL tool generates wraps a binder from another process in a
         * Proxy; this one returns only an in-process implementation, and null for any other
         * binder.
         */
        public static IGameCenterSDK asInterface(IBinder binder) {
            return binder == null ? null : (IGameCenterSDK) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
