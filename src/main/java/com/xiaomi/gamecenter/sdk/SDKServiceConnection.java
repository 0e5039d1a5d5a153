/*
 * Handles the bind callbacks for the game center service. A new binder is wrapped as
 * IGameCenterSDK and handed to a background ServiceConnectTask for the handshake, and a disconnect
 * closes the connection and clears the stored service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SDKServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SDKServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder sb) {
        if (PatchProxy.a(new Object[]{cn, sb}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).a) {
            return;
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 3));

        OSUtils.ROM rom = OSUtils.getRom();
        // Unless the ROM name matches the decrypted name, closeConnection is called right away,
        // before the handshake runs.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 207).equalsIgnoreCase(rom.name())) {
            this.connection.closeConnection();
        }

        IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(sb);
        // The handshake makes binder calls, so it runs on the background executor instead of on
        // the thread that delivers this callback.
        AppExecutors.getInstance().getBackgroundExecutor().execute(new ServiceConnectTask(this, sdk));
    }


    /**
     * 与RemoteService的连接断开
     */
    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        if (PatchProxy.a(new Object[]{arg0}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).a) {
            return;
        }
        this.connection.closeConnection();
        // Clearing the stored service after closing means later lookups see no service until a new
        // handshake succeeds.
        SDKConnection.setService(this.connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 254),
                HexDecryptUtils.decrypt(new byte[]{}, 201));
    }
}
