/* Stand-in for the ad SDK's reward page parameters. */
package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardUtils {
    public static JSONObject createParams(AdInfo adInfo, int rewardType) {
        try {
            return new JSONObject().put("rewardType", rewardType);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
