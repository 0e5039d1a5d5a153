package ads.core.data.model;

import ads.core.common.base.ActivityProvider;

/**
 * The host of an ad being shown: its screen (for every kind of ad) and what it hears back.
 */
public interface AdShowListener extends ActivityProvider, ads.core.ad.model.Navigator,
        ads.core.mediation.common.Navigator, ads.sdk.channel.slot.Navigator {
    void onLoaded();

    void onShown();

    void onClick();

    void onReward();

    void onClose();

    void onFailed(String step, String code, String message);
}
