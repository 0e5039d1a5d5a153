/*
 * Adds ad-related parameters to URLs and checks slot ids against a configured list. appendAdParams
 * acts only for ad type codes 1 and 4. It sets a layout value, which is a default, or for video
 * one of two values chosen by orientation, and it also sets the slot id. appendParam adds a
 * source-type parameter. isInIdList reads a delimited settings string, parses it into integers and
 * tests membership.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.model.AdData;

import java.util.HashSet;
import java.util.Set;

public class TextReplaceUtils {
    public static final String TAG = HexDecryptUtils
            .decrypt(new byte[]{}, 170);

    public static String appendAdParams(String url, AdData adData) {
        // An empty url, a null adData or any other ad type code returns url unchanged.
        if (!TextUtils.isEmpty(url) && adData != null && (adData.getAdType().getCode() == 1 ||
                adData.getAdType().getCode() == 4)) {
            final String paramValueSplash = HexDecryptUtils.decrypt(new byte[]{}, 146);
            String splashValue = paramValueSplash;
            if (adData.isVideo()) {
                // A width strictly greater than the height picks the first value; square and
                // portrait videos get the second.
                splashValue = adData.getVideoWidth()
                        > adData.getVideoHeight() ?
                        Base64DecryptUtils
                                .decrypt(new byte[]{}, 47) :
                        Base64DecryptUtils
                                .decrypt(new byte[]{}, 116);
            }

            String newUrl = ParamUtils.setUrlParam(url, Base64DecryptUtils
                    .decrypt(new byte[]{}, 252), splashValue);
            // The slot id is written as a decimal string.
            String sltid = String.valueOf(adData.getAdSlot().slotId);
            newUrl = ParamUtils.setUrlParam(newUrl, HexDecryptUtils
                    .decrypt(new byte[]{}, 92), sltid);
            return newUrl;
        }
        return url;
    }

    public static String appendParam(String url, String sourceType) {
        String newUrl = ParamUtils.addUrlParam(url, HexDecryptUtils
                .decrypt(new byte[]{}, 215), sourceType);
        return newUrl;
    }

    public static boolean isInIdList(String id, int sltid) {
        PluginEnvironment env = PluginEnvironment
                .getInstance();
        // The setting is looked up by a stored key together with id, falling back to a stored
        // default when absent.
        String splashAdId = env.getSettings()
                .getString(Base64DecryptUtils
                        .decrypt(new byte[]{}, 179), id, Base64DecryptUtils
                        .decrypt(new byte[]{}, 220));
        // split treats its argument as a regular expression.
        String[] splashAdIds = splashAdId.split(Base64DecryptUtils
                .decrypt(new byte[]{}, 150));
        Set<Integer> splashAdSet = new HashSet<Integer>();
        // The try wraps the whole loop, so the first entry that is not an integer, including an
        // empty one, stops parsing: ids before it stay in the set and ids after it are dropped.
        try {
            for (String adId : splashAdIds) {
                splashAdSet.add(Integer.parseInt(adId));
            }
        } catch (Exception e) {
            PluginLogger.log(TAG, e.getMessage());
        }
        // Returns false when nothing was parsed.
        return splashAdSet.contains(sltid);
    }
}
