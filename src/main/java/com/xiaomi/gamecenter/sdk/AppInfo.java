/*
 * Gathers device and app facts into public static fields and provides lookups over the package
 * manager, the connectivity service and shared preferences. init fills the fields in order: build
 * info and network type first, then a persisted random UUID from which hashedId, encodedUuid,
 * md5Uuid and hashedUuid are derived, then a second persisted UUID, the system-app flag and the
 * caller's version code. Every method except the constructor, getStaticKey and getClientVersion
 * first asks PatchProxy with its own index and returns the patched result when isSupported is set.
 * getChannelId keeps its answer in a private static for the rest of the process.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.HashUtil;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.SystemInfoUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class AppInfo
{
	/**
	 * Patch hook handed to every PatchProxy.proxy call; these static methods pass null as the
	 * instance and true as the static flag.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String uuid = "";

	public static String encodedUuid = "";

	public static String encodedUuidAlt = "";

	public static String md5Uuid = "";

	/**
	 * Stays null until init runs.
	 */
	public static String buildInfo = null;

	public static String installId = "";

	/**
	 * Stays null until init finds a non-empty uuid, and can also end up null when buildHash's
	 * charset lookup fails.
	 */
	public static String hashedId = null;

	public static String hashedUuid = "";

	/**
	 * init queues OaidFetchTask on each call while this is null or empty.
	 */
	public static String channelName = null;

	/**
	 * Cache for getChannelId; once non-empty it is returned without further lookups.
	 */
	private static String channelId = null;

	public static String networkType = "";

	public static boolean isSystemApp = false;

	/**
	 * Decoded once at class load; gameCenterPackageName is the package getGameCenterVersionCode
	 * looks up.
	 */
	public static String sdkPackageName = Base64DecryptUtils.decrypt(new byte[] {}, 251);

	public static String gameCenterPackageName = Base64DecryptUtils.decrypt(new byte[] {}, 171);

	/**
	 * The caller's own version code as set by init, 0 when the lookup fails.
	 */
	public static int versionCode = 0;

	public static String sdkVersion = "";

	public static String sdkChannel = "";

	public static String buildTag = "";

	private AppInfo()
	{
	}

	/**
	 * Returns an MD5 over the SocketTouch-encoded input, followed by a separator and an encoded
	 * suffix when that suffix is non-empty. For example, an encoded input E and suffix S hash the
	 * text E + separator + S.
	 */
	public static String buildHash(String str)
	{
		// Hot-patch redirect: a loaded patch may replace this method's result
		PatchProxyResult result = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 18, new Class[] { String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		// An encoding failure is swallowed, so the raw input is hashed instead.
		try
		{
			if (!TextUtils.isEmpty(str))
			{
				str = SocketTouch.encode(str);
			}
		}
		catch (Exception e)
		{
		}
		// The suffix is whatever SocketTouch.encode yields for empty input; when it is empty,
		// neither separator nor suffix is added.
		String suffix = SocketTouch.encode("");
		StringBuffer stringBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(str))
		{
			stringBuffer.append(str);
		}
		if (!TextUtils.isEmpty(suffix))
		{
			stringBuffer.append(HexDecryptUtils.decrypt(new byte[] {}, 176));
			stringBuffer.append(suffix);
		}
		String str2 = null;
		try
		{
			// The charset name comes from a decoded constant; if the platform rejects it, the
			// trace is printed and null is returned.
			str2 = MD5.hashBytes(stringBuffer.toString().getBytes(Base64DecryptUtils.decrypt(new byte[] {}, 56)));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return str2;
	}

	public static void init(Context context)
	{
		if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 17, new Class[] { Context.class }, void.class).isSupported)
		{
			return;
		}

		// Runs on the background executor so init does not block on it.
		if (TextUtils.isEmpty(channelName))
		{
			AppExecutors.getInstance().getBackgroundExecutor().execute( new OaidFetchTask( context ) );
		}

		buildInfo = SystemInfoUtil.getBuildInfo();
		networkType = getNetworkType(context);
		// A Throwable here is swallowed, leaving the fields not yet reached at their previous
		// values; uuid is read first because every value below either derives from it or, like
		// installId, is fetched only when it is non-empty.
		try
		{
			uuid = getUuid(context);
			if (!TextUtils.isEmpty(uuid))
			{
				hashedId = buildHash(uuid);
				// Both fields receive the same encoded value.
				encodedUuidAlt = encodedUuid = encodeUuid(uuid);
				md5Uuid = getMd5(uuid);
				hashedUuid = getDigest(uuid);
				installId = getInstallId(context);
			}
		}
		catch (Throwable t)
		{
		}
		// These calls sit outside the try, so a failure here propagates to the caller of init.
		isSystemApp = isSystemApp(context);
		versionCode = getVersionCode(context, context.getPackageName());
	}

	/**
	 * Returns 0 when that package is not installed.
	 */
	public static int getGameCenterVersionCode(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 19, new Class[] { Context.class }, int.class);
		if (result.isSupported)
		{
			return ((Integer) result.result).intValue();
		}

		return getVersionCode(context, gameCenterPackageName);
	}

	public static int getVersionCode(Context context, String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, str }, null, changeQuickRedirect, true, 20, new Class[] { Context.class, String.class }, int.class);
		if (result.isSupported)
		{
			return ((Integer) result.result).intValue();
		}

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try
		{
			// Flag 64 is PackageManager.GET_SIGNATURES; a missing package leaves packageInfo null,
			// and the method returns 0.
			packageInfo = packageManager.getPackageInfo(str, 64);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		if (packageInfo != null)
		{
			// From API 28 the long version code is cast to int, which keeps only its low 32 bits;
			// for example, 0x100000005 becomes 5.
			if (Build.VERSION.SDK_INT >= 28)
			{
				return (int) packageInfo.getLongVersionCode();
			}

			return packageInfo.versionCode;
		}

		return 0;
	}

	public static PackageInfo getPackageInfo(Context context, String str, int i)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, str, new Integer(i) }, null, changeQuickRedirect, true, 28, new Class[] { Context.class, String.class, Integer.TYPE }, PackageInfo.class);
		if (result.isSupported)
		{
			return (PackageInfo) result.result;
		}
		// Unlike getVersionCode, any exception here, not only NameNotFoundException, yields null.
		try
		{
			return context.getPackageManager().getPackageInfo(str, i);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static String getVersionName(Context context, String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, str }, null, changeQuickRedirect, true, 27, new Class[] { Context.class, String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		// Returns null when the package is not installed.
		PackageInfo packageInfo = getPackageInfo(context, str, 0);
		if (packageInfo != null)
		{
			return packageInfo.versionName;
		}
		return null;
	}

	public static String getChannelId(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 33, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		// On an empty cache the stored preference is tried first, then ChannelUtil.readChannelId.
		if (TextUtils.isEmpty(channelId))
		{
			channelId = ChannelPreference.getString(context, HexDecryptUtils.decrypt(new byte[]{}, 142));
			if (TextUtils.isEmpty(channelId))
			{
				String rawChannel = ChannelUtil.readChannelId(context);
				// The raw value is written even when it is empty, so a later process start finds
				// an empty preference and repeats the read.
				ChannelPreference.putString(context, Base64DecryptUtils.decrypt(new byte[]{}, 123), rawChannel);
				channelId = rawChannel;

				if(TextUtils.isEmpty(rawChannel))
				{
					// The fallback constant is cached in channelId but not persisted, so this
					// process keeps returning it while new processes look again.
					channelId = HexDecryptUtils.decrypt(new byte[]{}, 60);
				}
			}
		}
		return channelId;
	}

	public static String getNetworkType(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 34, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		// The service name comes from a decoded constant; no active network, or one that is not
		// connected, yields an empty string.
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 210))).getActiveNetworkInfo();
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnected())
		{
			return "";
		}
		// Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other type falls
		// through to the empty string.
		if (activeNetworkInfo.getType() == 1)
		{
			return HexDecryptUtils.decrypt(new byte[] {}, 199);
		}
		if (activeNetworkInfo.getType() == 0)
		{
			String subtypeName = activeNetworkInfo.getSubtypeName();
			Logger.e(HexDecryptUtils.decrypt(new byte[] {}, 177), HexDecryptUtils.decrypt(new byte[] {}, 226) + subtypeName);
			switch (activeNetworkInfo.getSubtype())
			{
			// Subtype 13 is TelephonyManager.NETWORK_TYPE_LTE.
			case 13:
				return HexDecryptUtils.decrypt(new byte[] {}, 225);
			// GPRS, EDGE, CDMA, 1xRTT and IDEN share one label.
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				return Base64DecryptUtils.decrypt(new byte[] {}, 68);
			// UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA, EVDO_B, EHRPD and HSPAP share another
			// label.
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 15:
				return HexDecryptUtils.decrypt(new byte[] {}, 136);
			// Unlisted subtypes are matched by name, ignoring case, against three constants; a
			// match returns one shared label, and any other name is returned unchanged.
			default:
				if (subtypeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 55)) || subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 173)) || subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 121)))
				{
					return Base64DecryptUtils.decrypt(new byte[] {}, 194);
				}
				return subtypeName;
			}
		}
		return "";
	}

	/**
	 * Returns a decoded constant without using the context and without the patch check.
	 */
	private static String getStaticKey(Context context)
	{
		return Base64DecryptUtils.decrypt(new byte[] {}, 72);
	}

	private static String getOwnVersionName(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 24, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		PackageManager packageManager = context.getPackageManager();
		try
		{
			return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing own package yields an empty name.
			return "";
		}
	}

	private static int getOwnVersionCode(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 25, new Class[] { Context.class }, int.class);
		if (result.isSupported)
		{
			return ((Integer) result.result).intValue();
		}
		PackageManager packageManager = context.getPackageManager();
		try
		{
			return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing own package yields 0.
			return 0;
		}
	}

	public static String getClientVersion(Context context)
	{
		// Joins name and code with an underscore; for example, "2.1" and 21 give "2.1_21", and
		// failed lookups give "_0".
		return getOwnVersionName(context) + "_" + getOwnVersionCode(context);
	}

	public static String getAppVersionName(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 26, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		return getVersionName(context, context.getPackageName());
	}

	public static String getMd5(String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 22, new Class[] { String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		return MD5.hashString(str);
	}

	public static String getDigest(String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 23, new Class[] { String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		return HashUtil.digest(str);
	}

	private static String getInstallId(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 30, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		// Uses a different key than getUuid in the same preferences file, so the two ids are
		// independent random values.
		return getOrCreateUuid(context, HexDecryptUtils.decrypt(new byte[] {}, 98));
	}

	public static boolean isSystemApp(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 29, new Class[] { Context.class }, boolean.class);
		if (result.isSupported)
		{
			return ((Boolean) result.result).booleanValue();
		}

		PackageManager packageManager = context.getPackageManager();
		try
		{
			// Checks the package named by a decoded constant, not the caller's own package; bit 1
			// is ApplicationInfo.FLAG_SYSTEM, and a missing package gives false.
			PackageInfo packageInfo = packageManager.getPackageInfo(HexDecryptUtils.decrypt(new byte[] {}, 72), 0);
			if ((packageInfo.applicationInfo.flags & 1) != 0)
			{
				return true;
			}
			return false;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	private static String encodeUuid(String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 21, new Class[] { String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		return SocketTouch.encode(str);
	}

	private static String getUuid(Context context)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 31, new Class[] { Context.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		return getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[] {}, 205));
	}

	// Returns the stored value for the key, creating and persisting a random UUID if absent
	private static String getOrCreateUuid(Context context, String str)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, str }, null, changeQuickRedirect, true, 32, new Class[] { Context.class, String.class }, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}

		// Mode 0 is Context.MODE_PRIVATE; both UUID keys share this one file.
		SharedPreferences sharedPreferences = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] {}, 96), 0);
		String string = sharedPreferences.getString(str, null);
		// An empty stored value is treated as absent and replaced.
		if (TextUtils.isEmpty(string))
		{
			string = String.valueOf(UUID.randomUUID());
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString(str, string);
			// apply writes asynchronously, so the new value is returned before it reaches disk;
			// after app data is cleared, a fresh UUID is generated.
			edit.apply();
		}
		return string;
	}
}
