/* Stand-in for the ad SDK's reward presenter factory. */
package com.qq.e.comm.plugin.rewardpage.presenter;

import android.app.Activity;

import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class RewardPresenterFactory {
    public static RewardPresenter create(Activity activity, AdInfo adInfo, String title, JSONObject params) {
        return new RewardPresenter(activity, title);
    }
}
