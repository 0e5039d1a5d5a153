/*
 * Finds which app ids listed in a config string of id-and-package entries belong to packages
 * installed on the device, and returns those ids joined into one string. The result is cached
 * together with the config string it came from, so an unchanged config skips the package checks.
 * Any Throwable along the way gives "".
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测手机应用是否已经安装
 *
 */
public class InstalledAppsHelper {

	public static volatile String installedApps;

	public static volatile String lastSource;

	public static String loadInstalledApps() {
		try {
			Context context = PluginEnvironment.getInstance().getContext();
			String source = PluginEnvironment.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 110) );
			if (TextUtils.isEmpty(source)) {
				return "";
			}
			// A cache hit needs the whole config string to be equal, so any change to it rebuilds
			// the list.
			if (lastSource != null && lastSource.equals(source)) {
				PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 215), new Object[0]);
				return installedApps;
			}
			// A null context falls through to "" without caching, so the next call tries again.
			if (context != null && !TextUtils.isEmpty(source)) {
				// Parses the config into a map from id to package, then keeps the ids whose
				// packages are installed.
				String apps = joinInstalledApps(context, parseAppMap(source.split(Base64DecryptUtils.decrypt(new byte[]{}, 191) )));
				// installedApps is written before lastSource, so a cache hit can only see a list
				// at least as new as the matched source.
				installedApps = apps;
				lastSource = source;
				return apps;
			}
		} catch (Throwable throwable) {
			return "";
		}

		return "";
	}

	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> parseAppMap(String[] appArray) {
		Map<Integer, String> appMap = new HashMap<Integer, String>();
		for (String s : appArray) {
			if (!TextUtils.isEmpty(s)) {
				String[] appDesc = s.split(Base64DecryptUtils.decrypt(new byte[]{}, 43) );
				// Entries that do not split into exactly two parts, or whose id is not an integer,
				// are dropped. A repeated id keeps its last package.
				if (appDesc.length == 2) {
					try {
						int appId = Integer.parseInt(appDesc[0]);
						String pkg = appDesc[1];
						appMap.put(appId, pkg);
					} catch (Throwable throwable) {
						// ignore
					}
				}
			}
		}
		return appMap;
	}

	public static String joinInstalledApps(Context context, Map<Integer, String> appMap) {
		StringBuilder s = new StringBuilder();
		// HashMap iteration order is unspecified, so the order of ids in the result is too.
		for (Map.Entry<Integer, String> appEntry : appMap.entrySet()) {
			if (ApkInstallChecker.isInstalled(context, appEntry.getValue()) ) {
				s.append(HexDecryptUtils.decrypt(new byte[]{}, 130) ).append(appEntry.getKey());
			}
		}
		// Removes the first character, which comes from the separator appended before the first
		// id.
		if (s.length() > 1) {
			return s.substring(1);
		}
		return "";
	}
}
