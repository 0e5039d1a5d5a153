// Stand-in for the Xiaomi mediation SDK's loaded reward video: finishVideo() and close() are the user watching it.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private RewardVideoAdInteractionListener listener;
    public boolean shown, destroyed;

    public void setInteractionListener(RewardVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * Plays no video; it only sets shown and calls onAdShown. Completion and reward come only from
     * finishVideo, not from a watched video as in the real SDK.
     */
    public void showAd(Activity activity) {
        shown = true;
        listener.onAdShown(this);
    }

    public void finishVideo() {
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    }

    public void close() {
        if (shown) {
            shown = false;
            listener.onAdClosed(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
