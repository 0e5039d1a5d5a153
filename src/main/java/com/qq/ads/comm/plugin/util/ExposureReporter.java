/*
 * Requests result and exposure URLs for an ad placement, filling placeholders with an encoded
 * return code, and records each placement-and-adapter pair it handles in exposedKeys.
 * reportAdResult and reportExposure both send a ReportManager event first and then check
 * isReportEnabled and isExposed. They only log when the switch is 1 and the pair's key is already
 * recorded; otherwise they send their request and add the key. Codes are encoded through
 * ReportPayloadBuilder.encodePayload, so a cipher failure is logged and that request is skipped.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExposureReporter {

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 172);

    /**
     * Tokens that cacheEncodedValue stores under a caller's key; removePending takes them out.
     */
    public static final Map<String, String> pendingTokens = new HashMap<String, String>();

    /**
     * Keys from buildKey for pairs already handled; this class only adds to the set and never
     * removes from it.
     */
    public static final Set<String> exposedKeys = new HashSet<String>();

    /**
     * Encodes the decimal text of the code, for example 5052 becomes "5052". That text is never
     * empty, so it always goes through encryption.
     */
    public static String encodeValue(int errorCode) throws CipherUtils.DecryptException {
        return ReportPayloadBuilder.encodePayload(String.valueOf(errorCode));
    }

    /**
     * Returns the cached token and drops it in one step, or null when no token was stored under
     * the key.
     */
    public static String removePending(String key) {
		return pendingTokens.remove(key);
	}

	/**
	 * Joins the placement id with the adapter's hashCode, for example "123" and 456 give "123456".
	 * The same adapter instance therefore maps to the same key on every call.
	 */
	public static String buildKey(String adPlacementId, IBidding adapter) {
        return adPlacementId + adapter.hashCode();
    }

    /**
     * Handles a bidding result once per placement and adapter: depending on the action,
     * the result URL is requested or a failure is reported.
     */
    public static void reportAdResult(final int retCode, int adAction, String customPrice, final String adPlacementId,AdData data,
            AdReport report, IBidding adapter) {
        // The event is sent before the duplicate check, so it goes out on every call, even when
        // the request itself is skipped.
        ReportManager.report(1408005, report, Integer.valueOf(adAction));
        // With the switch off this test fails, so the result is requested again on every call.
        if (isReportEnabled() && isExposed(adPlacementId, adapter)) {
            PluginLogger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 96));
        } else {
            PluginLogger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    new Object[]{retCode, adAction, customPrice, adPlacementId});
            switch (adAction) {
            case 1: {
            	// With null data, action 1 sends nothing, but the key is still recorded below.
            	if(data != null) {
    	            reportWithReplacements(data.getResultUrl(), customPrice, retCode);
            	 }
                break;
            }
            // Actions 3, 4 and 10001 share failure type 5052. Action 2 uses 5051, and any other
            // action sends nothing.
            case 3:
            case 4:
            case 10001:{
                if (data == null) {
                    reportFailure(adPlacementId, 5052);
                }
                break;
            }
            case 2:{
                if (data == null) {
                    reportFailure(adPlacementId, 5051);
                }
                break;
            }
            default:
                break;
            }
            // 标记已经上报过曝光
            exposedKeys.add(buildKey(adPlacementId, adapter));
        }
    }

    /**
     * Uses the same exposedKeys as reportAdResult, so with the switch on, an exposure that follows
     * an ad result for the same pair is only logged.
     */
    public static void reportExposure(int retCode, AdData posData, String adPlacementId, AdReport report, IBidding adapter) {
        ReportManager.report(1408004, report);
        if (isReportEnabled() && isExposed(adPlacementId, adapter)) {
            PluginLogger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 221));
        } else {
            if (posData != null) {
                reportWithCachedValue(posData.getExposureUrl(), retCode);
            }
            // 标记已经上报过曝光
            exposedKeys.add(buildKey(adPlacementId, adapter));
        }
    }

  /**
   * An empty key returns before encoding. A later call with the same key overwrites the earlier
   * token, and an encoding failure stores nothing.
   */
  public static void cacheEncodedValue(String cacheKey, int retCode) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        String newEncodeValue = "";
        try {
            newEncodeValue = encodeValue(retCode);
            PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 214), new Object[]{newEncodeValue});
            pendingTokens.put(cacheKey, newEncodeValue);
        } catch (CipherUtils.DecryptException e) {
            PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 58) + e.getMessage(), e);
        }
    }

    /**
     * posId receives the custom price from reportAdResult. The three replacements run in order on
     * every match. A null posId makes String.replace throw NullPointerException, which this catch
     * does not handle.
     */
    public static void reportWithReplacements(String urlTemplate, String posId, int retCode) {
        if (TextUtils.isEmpty(urlTemplate)) {
            return;
        }
        String newEncodeValue = "";
        try {
        	newEncodeValue = encodeValue(retCode);
            PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 73), new Object[]{Integer.valueOf(retCode), newEncodeValue, posId});
            String finalUrl = urlTemplate.replace(HexDecryptUtils.decrypt(new byte[]{}, 101), newEncodeValue).
                    replace(HexDecryptUtils.decrypt(new byte[]{}, 255), posId).
                    replace(HexDecryptUtils.decrypt(new byte[]{}, 145),HexDecryptUtils.decrypt(new byte[]{}, 245));
            HttpRequestUtil.loadUrl(finalUrl, true);
        } catch (CipherUtils.DecryptException e) {
            PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 42) + e.getMessage(), e);
        }
    }

    /**
     * A missing setting reads as 0, so only an explicit 1 turns on the duplicate check.
     */
    public static boolean isReportEnabled() {
        int reportSwitch = PluginEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 149), 0);
        return reportSwitch == 1;
    }

    /**
     * Computes the token again from retCode and does not read pendingTokens. Only one placeholder
     * is replaced.
     */
    public static void reportWithCachedValue(String url, int retCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String encodeValue = "";
        try {
            encodeValue = encodeValue(retCode);
            PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 232), new Object[]{Integer.valueOf(retCode), encodeValue});
            String finalUrl = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 96), encodeValue);
            HttpRequestUtil.loadUrl(finalUrl, true);
        } catch (CipherUtils.DecryptException e) {
            PluginLogger.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 72) + e.getMessage(), e);
        }
    }

    /**
     * Uses the same key form as the add calls in the two report methods.
     */
    public static boolean isExposed(String adPlacementId, IBidding adapter) {
        return exposedKeys.contains(buildKey(adPlacementId, adapter));
    }

    // Builds the failure URL from the placement id and error code and requests it.
    public static void reportFailure(String posId, int type) {
        // The placement id is appended first and the failure type second, for example type 5052
        // for actions 3, 4 or 10001.
        String uidParam = ParamUtils.appendParam(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 40), posId);
        String finalUrl = ParamUtils.appendParam(uidParam, HexDecryptUtils.decrypt(new byte[]{}, 242), String.valueOf(type));
        PluginLogger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 201), new Object[]{finalUrl});
        HttpRequestUtil.loadUrl(finalUrl, true);
    }
}
