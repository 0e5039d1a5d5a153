/*
 * Runnable that runs SDK initialization: it builds a MiAppEntry from the app info, executes
 * ReqSdkInit and wraps the JSON reply in SdkInitResult. On code 200 it passes the reply to
 * AsyncInitUtils, stores the float-window config string and calls MiCommplatform.access$400 when
 * HyUtils reports enabled. When that reply also carries a crash notice with status 1, it saves the
 * notice, records OneTrack count 4160 and opens ForceInterceptActivity over a live foreground
 * activity. Code 1549 posts InitFailToastTask; other codes do nothing more, and exceptions are
 * logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiCommplatform commplatform;
	public final MiAppInfo info;
	public final Context context;

	public SdkInitTask(MiCommplatform commplatform, MiAppInfo info, Context context) {
		this.commplatform = commplatform;
		this.info = info;
		this.context = context;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			MiAppEntry appEntry = new MiAppEntry(info);
			JSONObject reqObj = new ReqSdkInit(context, appEntry).execute();

			SdkInitResult result = new SdkInitResult(reqObj);
			com.xiaomi.gamecenter.sdk.log.Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 210) + reqObj.toString());

			if (result.getCode() == 200) {
				AsyncInitUtils.handleInitResult(reqObj, info);

				// optString returns "" when the key is absent, so setConfig gets an empty string
				// rather than null.
				MiFloatConfig.getInstance().setConfig(reqObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 225)));

				if (HyUtils.isHyEnabled(MiCommplatform.sApplication)) {
					MiCommplatform.access$400(commplatform);
				}
				SdkInitResult.CrashNotice crashNotice = result.getCrashNotice();
				if (crashNotice != null && crashNotice.getStatus() == 1) {
					com.xiaomi.gamecenter.sdk.log.Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 74));
					// The notice is stored on MiCommplatform even when no foreground activity is
					// available below.
					MiCommplatform.crashNotice = crashNotice;
					OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(4160).build();
					DataCollectFactory.getInstance().trackNum(numBean);
					com.xiaomi.gamecenter.sdk.log.Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 69) + MiCommplatform.foregroundActivity);

					WeakReference<Activity> foregroundActivity = MiCommplatform.foregroundActivity;
					// Both the WeakReference and its referent are checked, since the reference may
					// be unset or its activity already collected. In either case no intercept
					// screen opens here.
					if (foregroundActivity != null && foregroundActivity.get() != null) {
						MiCommplatform.startInterceptActivity(MiCommplatform.foregroundActivity.get(), ForceInterceptActivity.class, crashNotice);
					}
				}

				com.xiaomi.gamecenter.sdk.log.Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 189));

			} else if (result.getCode() == 1549) {
				// The null check means that if MainHandler is not yet set, no toast is shown and
				// the failure passes silently.
				Handler handler = MiCommplatform.MainHandler;
				if (handler != null) {
					handler.post(new InitFailToastTask(this));
				}
			}
		} catch (Exception e) {
			com.xiaomi.gamecenter.sdk.log.Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 167) + Logger.getStackTraceString(e));
		}
	}
}
