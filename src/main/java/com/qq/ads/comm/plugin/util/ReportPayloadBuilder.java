/*
 * Builds JSON objects of device, SDK and ad-capability data and turns them into encrypted,
 * URL-safe Base64 strings; it also decodes such strings. buildEncryptedPayload and buildPayload
 * each fill a JSONObject, serialize it and pass it to encodePayload. On any exception they log and
 * return "". encodePayload encrypts the text's bytes in EncodingConfig.CHARSET with CipherUtils,
 * Base64-encodes them with NO_WRAP and URL_SAFE, and strips pattern matches. decodePayload
 * Base64-decodes with the same flags and then decrypts.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.deviceid.IdType;
import com.qq.e.comm.plugin.encoding.EncodingConfig;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressAdChecker;
import com.qq.e.comm.plugin.intersitial2.InterstitialAdChecker;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.sdk.SdkVersionProvider;
import com.qq.e.comm.plugin.support.PluginSupportChecker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayloadBuilder {

	public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 31) ;

	/**
	 * Puts together an install check, the SDK version, the placement's base flags, the default
	 * package version and the supported ad types.
	 */
	public static String buildEncryptedPayload(String adPlacementId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 60) , ApkInstallChecker.isInstalled(PluginEnvironment.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 22) ));
			jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 109) , SdkVersionProvider.getVersion());
			jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 185) , AdFlagUtils.computeBaseFlags(adPlacementId));
			jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 75) , AppVersionUtils.getDefaultPackageVersion());
			JSONObject adTypeObj = buildSupportedAdTypes(adPlacementId);
			jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 72) , adTypeObj);
			String postContent = jsonObject.toString();
			String encryptedContent = encodePayload(postContent); // 对参数进行加密
			PluginLogger.log(logTag ,HexDecryptUtils.decrypt(new byte[]{}, 56),new Object[]{postContent, encryptedContent});
			return encryptedContent;
		} catch (Exception e) {
			PluginLogger.logError(logTag ,e.getMessage());
		}
		return "";
	}

	/**
	 * Each supported type is keyed by its code as a string with the value 2. Splash is always
	 * present; the other types appear only when their checks pass.
	 */
	public static JSONObject buildSupportedAdTypes(String adPlacementId) throws JSONException {
		JSONObject adTypeObj = new JSONObject();
		// 开屏广告
		adTypeObj.put(String.valueOf(AdType.SPLASH.code), 2);
		// 插屏广告
		if (InterstitialAdChecker.isSupported(adPlacementId) ) {
			adTypeObj.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
		}
		// 返回类型是Native Express的模板广告
		if (NativeExpressAdChecker.isSupported(adPlacementId) ) {
			adTypeObj.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
		}
		// 全屏视频广告
		Context context = PluginEnvironment.getInstance().getContext();
		// The full-screen and reward types each need both a plugin support check and an enabled
		// platform for the placement.
		if (PluginSupportChecker.isSupported(Base64DecryptUtils.decrypt(new byte[]{}, 1) , context, adPlacementId) 
				&& AdCacheUtil.isPlatformEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 234) , adPlacementId)) {
			adTypeObj.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
		}
		// 激励视频广告
		if (PluginSupportChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 223) , context, adPlacementId) 
				&& AdCacheUtil.isPlatformEnabled(HexDecryptUtils.decrypt(new byte[]{}, 144) , adPlacementId)) {
			adTypeObj.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
		}
		return adTypeObj;
	}

    /**
     * 用于加密map形式参数的算法
     * @param params 入参
     * @return 返回加密后的参数
     */

	public static String buildPayload(Map<String, Object> params) {
		// Sent before any work, so it goes out even when building fails.
		ReportManager.report(1408000, null);
		try {
		    // Stays 0 when params is null or the looked-up value is not a String.
		    int androidOaid = 0;
			if (params != null) {
				Object appId = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 76));
				if (appId instanceof String) {
					androidOaid = SdkSettings.getInstance().getOaidState((String) appId);
				}
			}
			int androidId = SdkSettings.getInstance().getAndroidIdState();
			JSONObject jsonObject = new JSONObject();
			// Equals 1 only when the config value is exactly 1. It decides whether the second id
			// and the Android ID are added.
			int pkgName = PluginEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 98) , 0) == 1 ? 1 : 0;
			Pair pair = SdkFeatureInit.getIdPair();
			// A null pair adds neither pair field, but the remaining fields are still written.
			if (pair != null) {
				jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 98) , pair.first);
				if (pkgName == 1) jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 232) , pair.second);
			}
			if (pkgName == 1) jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 87) , IdType.ANDROIDID.getValue(PluginEnvironment.getInstance().getContext()));
			jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 54) , GdtNativeBridge.getSystemInfo());
			// The field holds the sum of the two states, for example states 1 and 2 give 3.
			jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 40) , androidId + androidOaid);
			String postContent = jsonObject.toString();
			String encryptedContent = encodePayload(postContent);
			PluginLogger.log(logTag,HexDecryptUtils.decrypt(new byte[]{}, 98),new Object[]{postContent, encryptedContent});
			return encryptedContent;
		} catch (Exception e) {
			PluginLogger.logError(logTag ,e.getMessage());
		}
		return "";
	}

	public static String encodePayload(String postContent) throws CipherUtils.DecryptException {
		String encoded = "";
		// Null or empty input is logged and returns "" without throwing.
		if (TextUtils.isEmpty(postContent)) PluginLogger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 116) ,HexDecryptUtils.decrypt(new byte[]{}, 201));else {
			byte[] clearText = postContent.getBytes(EncodingConfig.CHARSET);
			byte[] cipherText = CipherUtils.encryptPayload(clearText); // 明文加密
			encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP | Base64.URL_SAFE ); // Base64编码
			// replaceAll treats its first argument as a regular expression and removes every
			// match.
			encoded = encoded.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 123) , "");
			PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 61) +postContent+Base64DecryptUtils.decrypt(new byte[]{}, 67) +encoded, new Object[0]);
		}
		return encoded;
	}

	public static String decodePayload(String encodedMessage) throws CipherUtils.DecryptException {
		if (!TextUtils.isEmpty(encodedMessage)) {
			// Base64.decode throws IllegalArgumentException on malformed input. This method does
			// not catch it.
			byte[] clearText = CipherUtils.decryptPayload(Base64.decode(encodedMessage, Base64.NO_WRAP | Base64.URL_SAFE )); // 密文解密
			// A null result from decryption gives "", the same as empty input.
			if (clearText != null) {
				return new String(clearText, EncodingConfig.CHARSET); // 解密后消息体
			}
		}
		return "";
	}
}
