/*
 * Parses plugin ad settings in three ways: a per-ad background colour from the environment config,
 * a PluginAdInfo from an ad JSON object, and a usability check on an ad's attached info.
 * parseAdInfo and hasValidAdInfo share one rule: the info is usable only when both id and url are
 * non-empty.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.PluginAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginConfigUtil {
	public static int parseBackgroundColor(AdData adData) {
		// The colour starts from a fixed default and is returned unchanged for null adData or when
		// no config entry matches.
		int backgroundColor = android.graphics.Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 106));
		if (adData != null) {
			String config = PluginEnvironment.getInstance().getConfig()
					.getString(HexDecryptUtils.decrypt(new byte[]{}, 126));
			String msg = Base64DecryptUtils.decrypt(new byte[]{}, 114) + config;
			PluginLogger
					.debug(HexDecryptUtils.decrypt(new byte[]{}, 151),
							msg);
			if (TextUtils.isEmpty(config)) {
				// An empty config value is replaced by a built-in JSON array string, so parsing
				// always has input.
				config = Base64DecryptUtils.decrypt(new byte[]{}, 136);
			}
			// Ads of type 25 look up a fixed key instead of their own getConfigKey().
			String id = adData.getType() != 25 ? adData.getConfigKey() : HexDecryptUtils.decrypt(new byte[]{}, 249);
			try {
				JSONArray array = new JSONArray(config);
				// Every element is scanned, and later matches overwrite earlier ones. For example,
				// with [{id:"#000000"},{id:"#FFFFFF"}] the result is white.
				for (int i = 0, size = array.length(); i < size; i++) {
					JSONObject json = array.getJSONObject(i);
					String color = json.optString(id);
					if (!TextUtils.isEmpty(color)) {
						backgroundColor = android.graphics.Color.parseColor(color);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return backgroundColor;
	}

	public static PluginAdInfo parseAdInfo(JSONObject adInfoObject) {
		PluginAdInfo pluginAdInfo = new PluginAdInfo();

		pluginAdInfo.id = adInfoObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 141));
		pluginAdInfo.url = adInfoObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 136));
		// Returns null rather than a partial object when id or url is missing.
		if (TextUtils.isEmpty(pluginAdInfo.id) || TextUtils.isEmpty(pluginAdInfo.url)) {
			return null;
		}
		JSONArray pClks = adInfoObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 174));
		// clickUrls keeps its default when the array is absent or empty; otherwise it holds each
		// element converted by optString.
		if (pClks != null && pClks.length() > 0) {
			pluginAdInfo.clickUrls = new String[pClks.length()];
			for (int i = 0, size = pClks.length(); i < size; i++) {
				pluginAdInfo.clickUrls[i] = pClks.optString(i);
			}
		}
		pluginAdInfo.code = adInfoObject.optString(HexDecryptUtils.decrypt(new byte[]{},18));
		pluginAdInfo.text = adInfoObject.optString(Base64DecryptUtils.decrypt(new byte[]{},89));
		pluginAdInfo.type = adInfoObject.optString(HexDecryptUtils.decrypt(new byte[]{},94));
		if (TextUtils.isEmpty(pluginAdInfo.type)) {
			// When no type is given, one of two fixed values is chosen, depending on
			// AdResponseParser.isValidAdType for the same object.
			pluginAdInfo.type = AdResponseParser.isValidAdType(adInfoObject) ? HexDecryptUtils.decrypt(new byte[]{},116) : Base64DecryptUtils.decrypt(new byte[]{},110);
		}
		String msg = HexDecryptUtils.decrypt(new byte[]{}, 251) + pluginAdInfo.toString();
		PluginLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 156),
				msg);
		return pluginAdInfo;
	}

	public static boolean hasValidAdInfo(AdData adData) {
		// Null-safe at each step, and applies the same id/url rule that parseAdInfo uses to reject
		// an object.
		return null != adData
				&& null != adData.getPluginAdInfo()
				&& !TextUtils.isEmpty(adData.getPluginAdInfo().id)
				&& !TextUtils.isEmpty(adData.getPluginAdInfo().url);
	}

}
