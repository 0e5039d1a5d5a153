/*
 * Performs the connect handshake with a newly bound game center service and records the outcome in
 * the owning SDKConnection. It reads the service version code, calls ConnServiceNew, and then
 * either registers the callback and publishes the service or routes the error to one of the
 * connection's handlers. The finally block releases the connect latch and, for any nonzero result,
 * runs the failure handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceConnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IGameCenterSDK sdk;
    public final SDKServiceConnection owner;

    public ServiceConnectTask(SDKServiceConnection owner, IGameCenterSDK sdk) {
        this.owner = owner;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).a) {
            return;
        }
        // Starts at -1 so that an exception thrown before ConnServiceNew returns still counts as a
        // failure in the finally block.
        int ret = -1;
        try {
            MiAppInfo.sServiceVerCode =
                    SDKConnection.getVersionCode(SDKConnection.getContext(owner.connection), AppInfo.gameCenterPackageName);
            ret = sdk.ConnServiceNew(SDKConnection.getAppInfo(owner.connection), SDKConnection.getClientKey(owner.connection));
            if (ret == 0) {
                // The callback is registered before setService publishes the service, so code that
                // sees the service finds the callback already registered.
                sdk.registCallback(SDKConnection.getCallback(owner.connection), SDKConnection.getClientKey(owner.connection));
                SDKConnection.setService(owner.connection, sdk);
            } else if (ret == 2) {
                ErrorInfo error = sdk.getLastConnectError(SDKConnection.getAppInfo(owner.connection).getAppId());
                if (error == null) {
                    owner.connection.handleRejectedConnect();
                } else {
                    owner.connection.handleConnectError(error);
                }
            } else {
                ErrorInfo error = sdk.getLastConnectError(SDKConnection.getAppInfo(owner.connection).getAppId());
                if (error == null) {
                    owner.connection.handleUnknownConnectError();
                } else {
                    owner.connection.handleConnectError(error);
                }
            }
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 38) + ret);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 237), Logger.getStackTraceString(e));
        } finally {
            // Counting down releases any thread waiting on the latch, whether the handshake
            // succeeded, failed or threw. The failure handler runs only after that release.
            if (SDKConnection.getConnectLatch(owner.connection) != null) {
                SDKConnection.getConnectLatch(owner.connection).countDown();
            }
            if (ret != 0) {
                SDKConnection.handleConnectFailure(owner.connection);
            }
        }
    }
}
