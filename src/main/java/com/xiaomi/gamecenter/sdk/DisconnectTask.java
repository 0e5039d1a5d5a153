/*
 * Runnable that calls disconnect on the shared SDKConnection singleton while holding
 * MiCommplatform.serviceLock, with a log entry before and after.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisconnectTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform commplatform;

	public DisconnectTask(MiCommplatform commplatform) {
		this.commplatform = commplatform;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Holding serviceLock keeps this disconnect from interleaving with any other code
		// synchronized on the same lock.
		synchronized (MiCommplatform.serviceLock) {
			com.xiaomi.gamecenter.sdk.log.Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 65));
			SDKConnection.getInstance().disconnect();
			com.xiaomi.gamecenter.sdk.log.Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 14));
		}
	}
}
