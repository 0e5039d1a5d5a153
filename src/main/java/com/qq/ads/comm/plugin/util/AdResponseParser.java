/*
 * Builds an AdInfo from an ad response JSONObject. parseAdInfo reads a nested data object and, if
 * present, its extra-info object through parseExtraInfo. It then fills the app fields from one of
 * two layouts: a flat one when isSpecialAdType matches, or a nested app/package layout when
 * isValidAdType accepts the type. getExtraString applies the same two type checks to pull out a
 * single string. Every read uses opt* methods, so missing keys yield defaults ("" , 0, NaN or the
 * given fallback) instead of exceptions.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdExtraInfo;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class AdResponseParser {
    public AdResponseParser() {
    }

    /**
     * json must not be null, because optJSONObject is called on it before any check; the returned
     * AdInfo may have nothing set.
     */
    public static AdInfo parseAdInfo(JSONObject json) {
        AdInfo adInfo = new AdInfo();
        JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 195));
        if (data != null) {
            JSONObject extraJson = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 66));
            if (extraJson != null) {
                adInfo.setExtraInfo(parseExtraInfo(extraJson));
            }
        }

        // The flat layout is tried first, so when both type checks pass the nested layout is never
        // read.
        if (isSpecialAdType(json) && data != null) {
            adInfo.setPackageName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 193)));
            // 5 and 100000 are used only when the key is missing or not numeric.
            adInfo.setScore(data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135), 5));
            adInfo.setVersionCode(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 98), 100000L));
            adInfo.setRating(data.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 228)));
            adInfo.setAppName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 100)));
            adInfo.setVersionName(data.optString(HexDecryptUtils.decrypt(new byte[]{}, 106)));
            adInfo.setDescription(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
            adInfo.setFileSize(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 53)));
            // Runs after the package name is set, so a missing name is looked up as "".
            adInfo.setAppStatus(ApkManager.getInstance().getAppStatus(adInfo.getPackageName()));
        } else if (isValidAdType(json) && data != null) {
            // If the app object is absent, nothing besides the extra info is filled in.
            JSONObject appJson = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 192));
            if (appJson != null) {
                JSONObject packageJson = appJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 4));
                // The package name comes from the nested package object when present, otherwise
                // from the app object itself.
                if (packageJson != null) {
                    adInfo.setPackageName(packageJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 158)));
                } else {
                    adInfo.setPackageName(appJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 239)));
                }

                adInfo.setScore(data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
                adInfo.setRating(data.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 119)));
                adInfo.setAppName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
                adInfo.setDescription(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 86)));
                adInfo.setFileSize(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
                adInfo.setAppStatus(ApkManager.getInstance().getAppStatus(adInfo.getPackageName()));
                JSONObject detailJson = appJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 207));
                // With detail and version objects, code and name come from the version object.
                // With detail but no version object, only the code is read from data. With no
                // detail object, both are read from data.
                if (detailJson != null) {
                    JSONObject versionJson = detailJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 232));
                    if (versionJson == null) {
                        adInfo.setVersionCode(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 207)));
                    } else {
                        adInfo.setVersionCode(versionJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 178)));
                        adInfo.setVersionName(versionJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
                    }
                } else {
                    adInfo.setVersionCode(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 87)));
                    adInfo.setVersionName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
                }
            }
        }

        return adInfo;
    }

    public static boolean isSpecialAdType(JSONObject json) {
        // A null json gives false; a missing key reads as 0, which never equals 38.
        return json != null && json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 129)) == 38;
    }

    public static boolean isValidAdType(JSONObject json) {
        boolean valid = false;
        if (json != null) {
            // Example: flagged with type 19 gives false; flagged with type 5 gives true; unflagged
            // with type 12 gives true; type 7 gives false in every case.
            boolean flagged = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 91)) == 1;
            int type = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 57));
            // Flagged responses with a preferred type are not treated as valid
            if (!flagged || !isPreferredType(type)) {
                valid = isSupportedType(type);
            }
        }

        return valid;
    }

    public static boolean isSupportedType(int type) {
        boolean supported;
        // Accepts exactly the codes 19, 12, 5 and 38.
        if (type != 19 && type != 12 && type != 5 && type != 38) {
            supported = false;
        } else {
            supported = true;
        }

        return supported;
    }

    public static String getExtraString(JSONObject json) {
        String result = null;
        if (json != null) {
            JSONObject data;
            // The labelled block lets the special branch skip the valid-type branch once it has
            // read a value. A special response without a data object falls through to the
            // valid-type check.
            resolved: {
                if (isSpecialAdType(json)) {
                    data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    if (data != null) {
                        result = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 68));
                        break resolved;
                    }
                }

                if (isValidAdType(json)) {
                    data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    if (data != null) {
                        // Mirrors parseAdInfo's package-name lookup: the nested package object
                        // first, then the app object.
                        JSONObject appJson = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                        if (appJson != null) {
                            JSONObject packageJson = appJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 221));
                            if (packageJson == null) {
                                result = appJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                            } else {
                                result = packageJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 215));
                            }
                        }
                    }
                }
            }
        }

        // Null when json is null, when neither type check passes, or when the needed objects are
        // missing.
        return result;
    }

    public static boolean isPreferredType(int type) {
        boolean preferred;
        // The preferred codes 19 and 12 are a subset of the supported codes.
        if (type != 19 && type != 12) {
            preferred = false;
        } else {
            preferred = true;
        }

        return preferred;
    }

    /**
     * json must not be null; missing strings become "" and a missing long becomes 0.
     */
    public static AdExtraInfo parseExtraInfo(JSONObject json) {
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.setName(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
        extraInfo.setVersion(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 21)));
        extraInfo.setUpdateTime(json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 12)));
        extraInfo.setPrivacyUrl(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 98)));
        extraInfo.setPermissionsUrl(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 41)));
        extraInfo.setDescription(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
        return extraInfo;
    }
}
