/*
 * Runnable that requests a reward for one account and app version through MessageFactory, parses
 * the JSON reply and reports the outcome to a RewardListener. Code 200 calls onSuccess, any other
 * code calls onError with that code, and a parse failure calls onError(0). Each outcome also
 * records a OneTrack count: 2051 with the close flag, 2052 with the error code, 2053 with the
 * exception message.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardRequestTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform platform;
	public final String accountId;
	public final PackageInfo packageInfo;
	public final RewardListener listener;

	public RewardRequestTask(MiCommplatform commplatform, String accountId, PackageInfo packageInfo, RewardListener listener) {
		platform = commplatform;
		this.accountId = accountId;
		this.packageInfo = packageInfo;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// This call sits outside the try, so an exception from requestReward leaves run with no
		// listener call and no tracking.
		String jstr = MessageFactory.requestReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), accountId, packageInfo.versionCode, packageInfo.versionName);
		try {
			JSONObject jobj = new JSONObject(jstr);
			// optInt yields 0 when the key is absent or not numeric, so such a reply ends in
			// onError(0), the same as a parse failure.
			int errorCode = jobj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 58));
			String message = jobj.optString(HexDecryptUtils.decrypt(new byte[]{}, 235));
			String toast = jobj.optString(HexDecryptUtils.decrypt(new byte[]{}, 152));
			// optString yields "" and optBoolean yields false for absent keys, so onSuccess never
			// receives null for these.
			boolean close = jobj.optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 30), false);
			// For example, code 200 with close true records 2051 with step "true" and calls
			// onSuccess(message, toast, true).
			if (200 == errorCode) {
				DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2051).step(String.valueOf(close)).build());
				listener.onSuccess(message, toast, close);
			} else {
				DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2052).step(String.valueOf(errorCode)).build());
				listener.onError(errorCode);
			}
		} catch (Exception e) {
			// An exception thrown by the listener's own onSuccess or onError also lands here, so
			// the listener can receive onError(0) after its first callback.
			DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build());
			listener.onError(0);
			e.printStackTrace();
		}
	}
}
