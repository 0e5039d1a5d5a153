/*
 * Adapts the Navigator analytics callbacks to the Umeng SDK. MobclickAgent receives the profile,
 * page, custom-event and lifecycle calls, and UMGameAgent receives the game-economy and level
 * calls. applicationOnCreate pre-initialises UMConfigure with a channel taken from CacheConfig,
 * and init later starts the SDK once through UmengHelper, recording that in the inited flag. The
 * flag gates only the activity resume, pause and destroy forwards, so those are dropped until init
 * has run while the other calls go straight through. Every custom event ends in the three-argument
 * event, which normalises parameters and may retype one of them before sending.
 */
package com.x.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.common.base.util.CacheConfig;
import app.analytics.common.base.util.Logger4;
import app.dialog.core.Navigator;
import app.analytics.core.sdk.UmengHelper;

public class StatsAdapter extends Navigator {

	private static final String TAG = null;
	
	/**
	 * Set by init and read only by onResume, onPause and onDestroy.
	 */
	private boolean inited = false;

	/**
	 * Returns a two-element array with the device id at index 0 and the MAC at index 1; a null
	 * context leaves both entries null, and an exception in the second lookup leaves only index 1
	 * null, instead of failing.
	 */
	public static String[] getTestDeviceInfo(final Context context) {
		String[] deviceInfo = new String[2];
		try {
			if (context != null) {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			}
		} catch (Exception e) {
		}
		return deviceInfo;
	}

	@Override
	public void applicationAttachBaseContext(Application application) {
	}

	@Override
	public void applicationOnCreate(Application application) {
		// Runs at application creation, so the pre-initialisation happens before init calls
		// UmengHelper.initSdk.
		String channel = CacheConfig.resolveChannel(application, Base64DecryptUtils.decrypt(new byte[]{}, 223));
		UMConfigure.preInit(application, channel, ChannelId.getDeviceToken());
	}

	@Override
	public void setDebugMode(boolean enable) {
	}

	@Override
	public void setOpenGLContext(GL10 openGLContext) {
	}

	@Override
	public boolean init(Context ctx) {
		// Repeat calls skip the SDK start but still return true; the flag is set after initSdk, so
		// if initSdk throws, the flag stays false.
		if (!inited) {
			UmengHelper.initSdk(ctx);
		}
		inited = true;
		return true;
	}

	@Override
	public void profileSignIn(String uuid) {
		MobclickAgent.onProfileSignIn(uuid);
	}

	@Override
	public void profileSignIn(String provider, String uuid) {
		MobclickAgent.onProfileSignIn(provider, uuid);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void event(Context applicationContext, String eventId) {
		// The null map is handled by normalizeParams in the three-argument overload.
		event(applicationContext, eventId, (HashMap)null);
	}

	@Override
	public void event(Context applicationContext, String eventId, String value) {
		// Wraps the single value in a map keyed by the event id itself, e.g. event(ctx, "a", "b")
		// sends {a=b} under event a.
		final HashMap<String, String> params = new HashMap<>();
		params.put(eventId, value);
		event(applicationContext, eventId, params);
	}

	@Override
	public void event(Context applicationContext, String eventId, HashMap<String, String> params) {
		// The raw map lets values of other types, such as the Integer put below, sit beside the
		// strings.
		final HashMap objectParams = UmengHelper.normalizeParams(params);
		Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 223) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 149) + objectParams);
		// For this event the string value is replaced by an integer one
		if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 191)) && objectParams.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
			// A missing or non-numeric value makes parseInt throw; the trace is printed and the
			// event is still sent with the map as it was left at that point.
			try {
				String price0 = (String)objectParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 226));
				objectParams.remove(Base64DecryptUtils.decrypt(new byte[]{}, 248));
				objectParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), Integer.parseInt(price0));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// An empty map is sent as null rather than as an empty object.
		if (objectParams.size() == 0) {
			MobclickAgent.onEventObject(applicationContext, eventId, null);
		} else {
			MobclickAgent.onEventObject(applicationContext, eventId, objectParams);
		}
	}

	@Override
	public void eventValue(Context applicationContext, String eventId, HashMap<String,String> params, int value) {
		// The params reach the SDK as given, without the normalisation that event applies.
		MobclickAgent.onEventValue(applicationContext, eventId, params, value);
	}

	@Override
	public void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void bonus(double iCurrencyAmount, int iPT) {
		UMGameAgent.bonus(iCurrencyAmount, iPT);
	}
	@Override
	public void bonus(String iItem, int iCount, double iPriceInVirtualCurrency, int iPT) {
		UMGameAgent.bonus(iItem, iCount, iPriceInVirtualCurrency, iPT);
	}
	@Override
	public void buy(String iItem, int iAmount, double iPriceInVirtualCurrency) {
		UMGameAgent.buy(iItem, iAmount, iPriceInVirtualCurrency);
	}
	@Override
	public void failLevel(String iLevel, String tag) {
		// The tag argument is not forwarded, here or in finishLevel.
		UMGameAgent.failLevel(iLevel);
	}
	@Override
	public void finishLevel(String iLevel, String tag) {
		UMGameAgent.finishLevel(iLevel);
	}
	@Override
	public void onResume(Activity context) {
		// Activity lifecycle forwards are ignored until init has run.
		if (!inited) return;
		MobclickAgent.onResume(context);
	}
	@Override
	public void onCreate(Activity context) {
	}
	@Override
	public void pay(double iNtotalAmount, double iVirtualCurrencyAmount, int iPT) {
		// Both pay overloads pass the platform code through convertPayType, while the bonus
		// overloads forward iPT unchanged.
		UMGameAgent.pay(iNtotalAmount, iVirtualCurrencyAmount, convertPayType(iPT));
	}
	@Override
	public void pay(double iCurrencyAmount, String iCurrencyType, int iVirtualCurrencyAmount, double iReward, int iPT) {
		UMGameAgent.pay(iCurrencyAmount, iCurrencyType, iVirtualCurrencyAmount, iReward, convertPayType(iPT));
	}
	@Override
	public void setPlayerLevel(int iLevel) {
		UMGameAgent.setPlayerLevel(iLevel);
	}
	@Override
	public void startLevel(String iLevel) {
		UMGameAgent.startLevel(iLevel);
	}
	@Override
	public void use(String iItem, int iAmount, double iPriceInVirtualCurrency) {
		UMGameAgent.use(iItem, iAmount, iPriceInVirtualCurrency);
	}
	@Override
	public void onPause(Activity context) {
		if (!inited) return;
		MobclickAgent.onPause(context);
	}
	@Override
	public void onDestroy(Activity context) {
		if (!inited) return;
		MobclickAgent.onKillProcess(context);
	}
	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}
	@Override
	public void setFirstLaunchEvent(Context context, List<String> tags) {
		MobclickAgent.setFirstLaunchEvent(context, tags);
	}

	// Maps 1..29 to 21..49 and 100..149 to 50..99; anything else becomes 1
	private static int convertPayType(int payType) {
		// For example 5 becomes 25, 120 becomes 70, and 0 or 150 becomes 1.
		int v;
		if (payType >= 1 && payType <= 29) v = payType + 20;
		else if (payType >= 100 && payType < 150) v = payType + 50 - 100;
		else v = 1;
		return v > 0 && v < 100 ? v : 1;
	}

}
