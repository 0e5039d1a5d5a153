/*
 * Answers the AppAntiStateChangeListener callback's isVerified query synchronously. It starts
 * VerifyID.verify, then blocks the calling thread on a one-count latch handed to VerifyCallback,
 * and returns the flag that callback was given to write.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class AntiStateChecker implements AppAntiStateChangeListener.AntiStateCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform commplatform;

	public AntiStateChecker(MiCommplatform commplatform) {
		this.commplatform = commplatform;
	}

	@Override
	public boolean isVerified() {
		// When the patch proxy reports isSupported, its result is returned and the verification
		// below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
		if (result.isSupported) return (Boolean) result.result;

		// A one-element array lets VerifyCallback write the answer back. It starts false, so false
		// is returned if nothing is written.
		final boolean[] antiResult = {false};
		final CountDownLatch latch = new CountDownLatch(1);
		VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 152), 404, new VerifyCallback(this, antiResult, latch));

		// block until the verification callback has filled in the result
		try {
			// The wait has no timeout, so this returns only once the latch reaches zero or the
			// thread is interrupted. An interrupt is swallowed and the current array value is
			// returned.
			latch.await();
		} catch (InterruptedException e) {
		}

		return antiResult[0];
	}
}
