/* Stand-in for the ad SDK's reward presenter callbacks. */
package com.qq.e.comm.plugin.rewardpage.presenter;

import com.qq.e.comm.plugin.action.ActionResult;

public interface RewardPresenterListener {
    void onCloseClick();

    void onLoadError();

    void onReady();

    void onAction(ActionResult item, boolean over);

    void onShown();
}
