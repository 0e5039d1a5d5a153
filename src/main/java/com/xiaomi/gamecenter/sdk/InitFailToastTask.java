/*
 * Runnable that SdkInitTask posts to the main handler when init returns code 1549. It shows a
 * short Toast using the owning task's context.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InitFailToastTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final SdkInitTask owner;

	public InitFailToastTask(SdkInitTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Posting through MainHandler means the Toast is built on that handler's looper thread,
		// not on the thread running SdkInitTask.
		Toast.makeText(owner.context, HexDecryptUtils.decrypt(new byte[]{}, 189), Toast.LENGTH_SHORT).show();
	}
}
