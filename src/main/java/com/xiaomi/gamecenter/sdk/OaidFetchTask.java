/*
 * Resolves an OAID and stores it in AppInfo.channelName. IdentifierManager is tried first when it
 * reports support, OaidManager is the fallback when that leaves the value empty, and an empty or
 * null result is normalized to "". Any Throwable also sets "", so unless the patch proxy takes
 * over, run leaves channelName non-null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class OaidFetchTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final Context context;

	public OaidFetchTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			if (IdentifierManager.isSupported()) {
				// When unsupported, channelName keeps its previous value; if that value is
				// non-empty, the fallback below is skipped.
				AppInfo.channelName = IdentifierManager.getOAID(context);
			}
			com.xiaomi.gamecenter.sdk.log.Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 41) + AppInfo.channelName);
			if (TextUtils.isEmpty(AppInfo.channelName)) {
				AppInfo.channelName = OaidManager.getInstance().getOaid(context);
				com.xiaomi.gamecenter.sdk.log.Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 234) + AppInfo.channelName);
			}
			// TextUtils.isEmpty is true for both null and "", so a null from either provider ends
			// up as "".
			if (TextUtils.isEmpty(AppInfo.channelName)) {
				AppInfo.channelName = "";
			}
		} catch (Throwable e) {
			AppInfo.channelName = "";
		}
	}
}
